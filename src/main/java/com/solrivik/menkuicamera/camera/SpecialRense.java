/*
 * Holds the ids of the special lenses together with one row of lens data read from the
 * SpecialEquip table, and maps a lens id to its thumbnail drawable.
 */
package com.solrivik.menkuicamera.camera;

import com.solrivik.menkuicamera.R;

/**
 * 特殊効果のレンズを定義
 */
public class SpecialRense {
    
    public static final int RENSE_NONE = 0;
    
    /** スペシャル効果 : 目のレンズ */
    public static final int EYE_RENSE = 2;
    
    /** スペシャル効果 : 口のレンズ */
    public static final int MOUTH_RENSE = 3;
    
    /** スペシャル効果 : アベコベレンズ */
    public static final int ABEKOBE_RENSE = 1;
    
    public static final int NEW_EFFECT = 4;
    
    /**
     * The defaults describe the no-lens state, which readEquipingRense returns when no row is
     * equipped.
     */
    public int id = 0;
    public String name = "装備なし";
    public String price;
    public String description = "-";
    public boolean isEquip;
    public boolean completed;
    
    
    /**
     * Ids without their own thumbnail, including RENSE_NONE, get no_empty.
     */
    public int getThumbnailResource(){
        int retValue = R.drawable.no_empty; 
        
        switch (id) {
        case ABEKOBE_RENSE:
            retValue = R.drawable.abecobe_rense_;
            break;
        case EYE_RENSE:
            retValue = R.drawable.eye_rense;
            break;
        case MOUTH_RENSE:
            retValue = R.drawable.mouth_rense;
            break;
        case NEW_EFFECT:
            retValue = R.drawable.new_effect_rense200;
            break;

        default:
            break;
        }
        return retValue;
    }
    
}
