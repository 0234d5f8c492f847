/*
 * Stores facial measurements and scores them by how closely their proportions match fixed ideal
 * ratios. Each private scorer turns a ratio's relative deviation from its ideal into 100 minus a
 * weighted penalty, clamped below at 0, so 100 means exactly ideal. The public score methods
 * average subsets of these scores and read only this object's fields, so those fields must be
 * filled before any score is requested. getRectFromBaseImage maps the stored percentage centre and
 * size onto a bitmap.
 */
package com.solrivik.menkuicamera.facepp;

import android.graphics.Bitmap;
import android.graphics.RectF;

import com.solrivik.menkuicamera.util.Point;

import java.util.ArrayList;
import java.util.List;

/**
 * 顔の特徴クラス
 *
 */
public class FaceFeature {
	// 顔横幅と目の横幅の比率
	public double faceWidth;
	public double rightEyeWidth;
	public double eyeBetween;
	public double rightEyeHeight;
	Point rightPupilPoint;

	public double leftEyeWidth;
	public double leftEyeHeight;
	Point leftPupilPoint;

	public double betWeenChinAndMouth;
	public double betWeenNoseAndMouth;
	public double mouthHeight;
	public double mouthLowerHeight;
	public double mouthUpperHeight;
	public double mouthWidth;
	public double noseWidth;
	/**
	 * getRectFromBaseImage reads these four as percentages of the bitmap's width and height.
	 */
	public float centerX;
	public float centerY;
	public float width;
	public float height;
	public double faceScore;

	/**
	 * 顔の横と目の横の比率(理想の比率に近いほど高い)
	 */
	private double calcFaceScoreFaceWidthAndEyeWidth() {
		// 5倍と仮定
		double _leftScore = Math.abs(1.0 - (faceWidth / leftEyeWidth) / 5.0);
		// 0にするために100からハンデ
		_leftScore = 100 - (500 * _leftScore);
		// Weight 500 zeroes a side at a 20% deviation. With faceWidth 100, an eye width of 20
		// scores 100. An eye width of 25 gives 4/5, a deviation of 0.2 and a score of 0.
		if (_leftScore <= 0.0) {
			_leftScore = 0.0;
		}
		double _rightScore = Math.abs(1.0 - (faceWidth / rightEyeWidth) / 5.0);
		_rightScore = 100 - (500 * _rightScore);
		if (_rightScore <= 0.0) {
			_rightScore = 0.0;
		}
		// One perfect eye and one zeroed eye average to 50.
		return (_leftScore + _rightScore) / 2.0;
	}

	/**
	 * 両目の間(鼻幅)と目横との比率
	 */
	private double calcFaceScoreEyeBetweenAndEyeWidth() {
		// 目横一つで　鼻幅が1の比率がベスト
		double _leftScore = Math.abs(1.0 - (eyeBetween / leftEyeWidth) / 1.0);
		// Weight 100 is softer, so the score reaches 0 only when eyeBetween is twice the eye
		// width.
		_leftScore = 100 - (100 * _leftScore);
		if (_leftScore <= 0.0) {
			_leftScore = 0.0;
		}
		double _rightScore = Math.abs(1.0 - (eyeBetween / rightEyeWidth) / 1.0);
		_rightScore = 100 - (100 * _rightScore);
		if (_rightScore <= 0.0) {
			_rightScore = 0.0;
		}
		return (_leftScore + _rightScore) / 2.0;
	}

	/**
	 * 鼻と口の間と口と顔の間が　1 : 2 だとベスト
	 */
	private double calcFaceScoreBetweenChinAndMouthBetweenNoseAndMouth() {
		// A nose distance of 10 and a chin distance of 20 give 20/10/2 = 1, so the deviation is 0
		// and the score is 100.
		double _score = Math.abs(1.0 - (betWeenChinAndMouth / betWeenNoseAndMouth) / 2.0);
		// Weight 250 zeroes the score at a 40% deviation.
		_score = 100 - (250 * _score);
		if (_score <= 0.0) {
			_score = 0.0;
		}

		return _score;
	}

	/**
	 * 目の横と目の高さの比率
	 */
	private double calcFaceScoreEyeWidthAndEyeHeight() {
		// 理想値は　目の横幅：目の高さ　＝　2.5 : 1
		double _leftScore = Math.abs(1 - (leftEyeWidth / leftEyeHeight) / 2.5);
		// A width of 30 and a height of 10 give 3/2.5 = 1.2, so the deviation is 0.2 and the score
		// is 80.
		_leftScore = 100 - (100 * _leftScore);
		if (_leftScore <= 0) {
			_leftScore = 0;
		}
		double _rightScore = Math.abs(1 - (rightEyeWidth / rightEyeHeight) / 2.5);
		_rightScore = 100 - (100 * _rightScore);
		if (_rightScore <= 0) {
			_rightScore = 0;
		}

		return (_leftScore + _rightScore) / 2.0;
	}

	/**
	 * 口の横幅と口の高さの比率
	 */
	private double calcFaceScoreMouseWidthAndMouseHeight() {
		// 横幅:高さ ＝ 3 : 1 がベスト
		double _score = Math.abs(1 - ((mouthWidth / mouthHeight) / 3.0));
		_score = 100.0 - (100.0 * _score);
		if (_score <= 0.0) {
			_score = 0.0;
		}
		return _score;
	}

	/**
	 * 下唇と上唇の高さの比率(理想は黄金比)
	 */
	private double calcFaceScoreUpperMouthAndLowMouth() {
		double _score = Math.abs(1.0 - ((mouthLowerHeight / mouthUpperHeight) / 1.618f));
		// Weight 400 zeroes the score at a 25% deviation from the lower-to-upper lip ratio.
		_score = 100 - 400 * _score;
		if (_score <= 0.0) {
			_score = 0;
		}

		return _score;
	}

	/**
	 * 鼻幅と目の横幅の比率(1 : 1 がベスト)
	 */
	private double calcFaceScoreNoseAndEyeWidth() {
		double _scoreLeft = Math.abs(1.0 - ((noseWidth / leftEyeWidth) / 1.0));

		_scoreLeft = 100 - (400 * _scoreLeft);
		if (_scoreLeft <= 0.0) {
			_scoreLeft = 0;
		}

		double _scoreRight = Math.abs(1.0 - ((noseWidth / rightEyeWidth) / 1.0));
		_scoreRight = 100 - (400 * _scoreRight);
		if (_scoreRight <= 0.0) {
			_scoreRight = 0;
		}
		return (_scoreLeft + _scoreRight) / 2.0;
	}

	/**
	 * あべこべレンズ顔判定
	 *
	 * 各尺度をチェックし、100に近いほどあべこべ顔とする
	 * @param feature
	 * @return
	 */
	public double calcAbekobeRenseFaceScore(FaceFeature feature) {
		// calcFaceScore can drop to -10 after its penalties, so this inverse ranges from 0 to 110.
		return 100 - calcFaceScore(feature);
	}

	/**
	 * 目デカレンズ顔判定
	 *
	 * @param feature
	 * @return
	 */
	public double calcEyeRenseFaceScore(FaceFeature feature) {
		// Mean of the three eye-related scores only.
		List<Double> _valueList = new ArrayList<Double>();

		_valueList.add(calcFaceScoreFaceWidthAndEyeWidth());
		_valueList.add(calcFaceScoreEyeBetweenAndEyeWidth());
		_valueList.add(calcFaceScoreEyeWidthAndEyeHeight());

		double _total = 0.0;
		int i;
		for (i = 0; _valueList.size() > i; i++) {
			_total += _valueList.get(i);
		}

		return _total / i;
	}

	/**
	 * 口デカレンズ顔判定
	 *
	 * @param feature
	 * @return
	 */
	public double calcMouseRenseFaceScore(FaceFeature feature) {
		List<Double> _valueList = new ArrayList<Double>();
		_valueList.add(calcFaceScoreMouseWidthAndMouseHeight());
		_valueList.add(calcFaceScoreBetweenChinAndMouthBetweenNoseAndMouth());
		_valueList.add(calcFaceScoreUpperMouthAndLowMouth());

		double _total = 0.0;
		int i;
		for (i = 0; _valueList.size() > i; i++) {
			_total += _valueList.get(i);
		}

		return _total / i;
	}

	/**
	 * 顔判定
	 *
	 * 判定項目
	 *  ・顔横幅と目の横幅の比率
	 *  ・両目の間と目の横幅の比率
	 *  ・口の横幅と口の高さの比率
	 *  ・目の横と目の高さの比率
	 *  ・鼻と口の間と口とあごの間の比率
	 *  ・鼻幅と目の横幅の比率
	 *  ・上唇と下唇の高さの比率
	 */
	public double calcFaceScore(FaceFeature feature) {

		List<Double> _valueList = new ArrayList<Double>();

		_valueList.add(calcFaceScoreFaceWidthAndEyeWidth());
		_valueList.add(calcFaceScoreEyeBetweenAndEyeWidth());
		_valueList.add(calcFaceScoreMouseWidthAndMouseHeight());
		_valueList.add(calcFaceScoreEyeWidthAndEyeHeight());
		_valueList.add(calcFaceScoreBetweenChinAndMouthBetweenNoseAndMouth());
		_valueList.add(calcFaceScoreNoseAndEyeWidth());
		_valueList.add(calcFaceScoreUpperMouthAndLowMouth());

		int _over65Cnt = 0;
		int _over85Cnt = 0;
		int _under40Cnt = 0;
		int i;
		for (i = 0; _valueList.size() > i; i++) {
			double _val = _valueList.get(i).doubleValue();

			if (_val >= 65.0) {
				_over65Cnt++;
			}
			if (_val >= 85.0) {
				_over85Cnt++;
			}
			if (_val < 40.0) {
				_under40Cnt++;
			}
		}

		// 65以上の項目の割合(整数の百分率)もスコアに加える
		double _clearPoint = 100 * _over65Cnt / i;
		// The bonus is appended after counting, so it is never tested against the thresholds and
		// the mean below divides by eight. Five of seven scores at 65 or more give 500 / 7 = 71 in
		// integer arithmetic.
		_valueList.add(_clearPoint);

		double _total = 0.0;
		for (i = 0; _valueList.size() > i; i++) {
			_total += _valueList.get(i);
		}

		// 40未満の項目があれば減点
		double _nowTotal = _total / i;
		// One score under 40 costs 5 points. Two or more cost a flat 10, so the result can fall
		// below 0.
		if (_under40Cnt >= 2) {
			_nowTotal -= 10.0;
		} else if (_under40Cnt >= 1) {
			_nowTotal -= 5.0;
		}

		return _nowTotal;
	}

	/**
	 * 基準画像に対する顔の位置を算出
	 * @param bitmap
	 * @param magnificate
	 * @return
	 */
	public RectF getRectFromBaseImage(Bitmap bitmap, double magnificate) {
		// 中心点のx軸
		float _centerPosX = (centerX / 100) * bitmap.getWidth();
		// 中心点のy軸
		float _centerPosY = (centerY / 100) * bitmap.getHeight();

		// 顔の横幅
		float _faceWidth = (float)((width * magnificate / 100)) * bitmap.getWidth();
		// 顔の縦幅
		float _faceHeight = (float)((height * magnificate / 100)) * bitmap.getHeight();

		// On a 400 by 300 bitmap, centerX 50, centerY 40, width 20, height 30 and magnificate 1.5
		// give a centre of (200, 120) and a size of 120 by 135. The resulting rectangle is 140,
		// 52.5, 260, 187.5, so magnificate scales the size around a fixed centre.
		RectF _nowRect = new RectF(
				_centerPosX - _faceWidth / 2.0f,
				_centerPosY - _faceHeight / 2.0f,
				_centerPosX + _faceWidth / 2.0f,
				_centerPosY + _faceHeight / 2.0f);

		return _nowRect;
	}
}
