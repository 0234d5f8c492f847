package com.solrivik.menkuicamera.facepp;

/**
 * Credentials and region flag used to construct HttpRequests in MenkuiCamera and FaceLandmark.
 */
public class FaceAPIConst {
	public static final String API_KEY = "YOUR_FACEPP_API_KEY";
	public static final String API_SEACRET = "YOUR_FACEPP_API_SECRET";
	// CNならtrue
	public static final boolean IS_CN = true;
}
