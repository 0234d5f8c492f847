/*
 * Fetches landmark points for one face from the Face++ detection landmark endpoint and reduces
 * them to the distances a FaceFeature scores. detectFaceLandmark sends the face id with type 83p,
 * takes the landmark object of the first result entry, and fills each field through one private
 * helper. Each helper reads named points through getPoint and combines them with CalcUtil.
 * Failures propagate as FaceppParseException or JSONException, and the returned object has its
 * measurement and pupil fields set but not its centre, size or faceScore.
 */
package com.solrivik.menkuicamera.facepp;

import com.facepp.error.FaceppParseException;
import com.facepp.http.HttpRequests;
import com.facepp.http.PostParameters;
import com.solrivik.menkuicamera.util.CalcUtil;
import com.solrivik.menkuicamera.util.Point;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FaceLandmark {

	/**
	 * Returns null when the result array is empty. Each call builds a fresh HttpRequests from the
	 * FaceAPIConst constants, so calls share no client state.
	 */
	public FaceFeature detectFaceLandmark(String faceId) throws FaceppParseException, JSONException {

		FaceFeature face = null;

		HttpRequests _req = new HttpRequests(FaceAPIConst.API_KEY, FaceAPIConst.API_SEACRET, FaceAPIConst.IS_CN, false);

		PostParameters params = new PostParameters();
		params.setFaceId(faceId);
		params.setType("83p");
		JSONObject jsonObject = _req.request("detection", "landmark", params);

		JSONArray faceArray = jsonObject.getJSONArray("result");

		// Only the first entry of result is used.
		if (faceArray != null && faceArray.length() > 0) {
			JSONObject landmark = faceArray.getJSONObject(0).getJSONObject("landmark");

			if (landmark != null) {
				face = new FaceFeature();

				// Every helper looks up fixed keys, so a landmark missing any of them throws
				// JSONException and no partially filled FaceFeature is returned.
				face.faceWidth = calcFaceWidth(landmark);
				face.rightEyeWidth = calcRightEyeWidth(landmark);
				face.eyeBetween = calcEyeBetween(landmark);
				face.rightEyeHeight = calcRightEyeHeight(landmark);
				face.rightPupilPoint = calcRightPupilPoint(landmark);

				face.leftEyeWidth = calcLeftEyeWidth(landmark);
				face.leftEyeHeight = calcLeftEyeHeight(landmark);
				face.leftPupilPoint = calcLeftPupilPoint(landmark);

				face.eyeBetween = calcEyeBetween(landmark);

				face.betWeenChinAndMouth = calcBetweenChinAndMouth(landmark);
				face.betWeenNoseAndMouth = calcBetweenNoseAndMouth(landmark);

				face.mouthHeight = calcMouthHeight(landmark);
				face.mouthLowerHeight = calcMouthLowerHeight(landmark);
				face.mouthUpperHeight = calcMouthUpperHeight(landmark);
				face.mouthWidth = calcMouthWidth(landmark);

				face.noseWidth = calcNoseWidth(landmark);


			}
		}


		return face;
	}

	/**
	 * Copies the named landmark's x and y into a new Point. org.json throws JSONException for a
	 * missing key or a non-numeric value.
	 */
	private Point getPoint(JSONObject row, String param) throws JSONException {
		JSONObject _tmp = row.getJSONObject(param);

		Point _retPoint = new Point();
		_retPoint.x = _tmp.getDouble("x");
		_retPoint.y = _tmp.getDouble("y");

		return _retPoint;
	}

	/**
	 * 顔の横幅を求める
	 * @throws JSONException
	 */
	private double calcFaceWidth(JSONObject row) throws JSONException {

		// 片方ずつ。最小と最大
		final String paramName1 = "contour_left";
		// minX is seeded at 100.0 and maxX at 0.0, so the result is exact only when contour x
		// values lie within 0..100. For example, a smallest left x of 30 and a largest right x of
		// 70 give 40.
		double minX = 100.0;
		int i;
		for (i = 1; i<=9; i++) {
			Point _point = getPoint(row, paramName1+i);
			if (minX > _point.x) {
				minX = _point.x;
			}
		}

		final String paramName2 = "contour_right";
		double maxX = 0.0;
		for (i = 1; i<=9; i++) {
			Point _point = getPoint(row, paramName2+i);
			if (maxX < _point.x) {
				maxX = _point.x;
			}
		}

		// The width runs from the extreme left-contour x to the extreme right-contour x, not
		// between paired points.
		return (maxX - minX);
	}

	/**
	 * 右目の横幅を求める
	 * @throws JSONException
	 */
	private double calcRightEyeWidth(JSONObject row) throws JSONException {

		// Both eye widths come from the same CalcUtil.calcWidth call on corner points, so they are
		// comparable in FaceFeature's ratios.
		Point _leftPint = getPoint(row, "right_eye_left_corner");
		Point _rightPoint = getPoint(row, "right_eye_right_corner");

		return CalcUtil.calcWidth(_leftPint, _rightPoint);
	}

	/**
	 * 右目の高さを求める
	 * @throws JSONException
	 */
	private double calcRightEyeHeight(JSONObject row) throws JSONException {

		Point _topPint = getPoint(row, "right_eye_top");
		Point _bottomPoint = getPoint(row, "right_eye_bottom");

		return CalcUtil.calcHeight(_topPint, _bottomPoint);
	}

	/**
	 * 右目の黒目を取得
	 * @param row
	 * @return
	 * @throws JSONException
	 */
	private Point calcRightPupilPoint(JSONObject row) throws JSONException {
		return getPoint(row, "right_eye_pupil");
	}

	/**
	 * 左目の横幅を求める
	 * @throws JSONException
	 */
	private double calcLeftEyeWidth(JSONObject row) throws JSONException {

		Point _leftPint = getPoint(row, "left_eye_left_corner");
		Point _rightPoint = getPoint(row, "left_eye_right_corner");
		return CalcUtil.calcWidth(_leftPint, _rightPoint);
	}

	/**
	 * 左目の高さを求める
	 * @throws JSONException
	 */
	private double calcLeftEyeHeight(JSONObject row) throws JSONException {

		Point _topPint = getPoint(row, "left_eye_top");
		Point _bottomPoint = getPoint(row, "left_eye_bottom");

		return CalcUtil.calcHeight(_topPint, _bottomPoint);
	}

	/**
	 * 左目の黒目を取得
	 * @param row
	 * @return
	 * @throws JSONException
	 */
	private Point calcLeftPupilPoint(JSONObject row) throws JSONException {
		return getPoint(row, "left_eye_pupil");
	}

	/**
	 * 目と目の間を求める
	 * @throws JSONException
	 */
	private double calcEyeBetween(JSONObject row) throws JSONException {

		// Measures from left_eye_right_corner to right_eye_left_corner, reusing one corner from
		// each eye-width measurement.
		Point _leftPint = getPoint(row, "left_eye_right_corner");
		Point _rightPoint = getPoint(row, "right_eye_left_corner");

		return CalcUtil.calcWidth(_leftPint, _rightPoint);
	}

	/**
	 * 口とあごの間を求める
	 * @param row
	 * @return
	 * @throws JSONException
	 */
	private double calcBetweenChinAndMouth(JSONObject row) throws JSONException {

		// The mouth point is CalcUtil.calcCenter of the inner lip edges. calcBetweenNoseAndMouth
		// uses the same point, so FaceFeature compares two distances that start from one place.
		Point _mouthTop = getPoint(row, "mouth_upper_lip_bottom");
		Point _mouthBottom = getPoint(row, "mouth_lower_lip_top");

		Point _mouthPoint = CalcUtil.calcCenter(_mouthTop, _mouthBottom);

		Point _chinPoint = getPoint(row, "contour_chin");

		return CalcUtil.calcDistance(_mouthPoint, _chinPoint);
	}

	/**
	 * 鼻と口の間を求める
	 * @param row
	 * @return
	 * @throws JSONException
	 */
	private double calcBetweenNoseAndMouth(JSONObject row) throws JSONException {

		Point _mouthTop = getPoint(row, "mouth_upper_lip_bottom");
		Point _mouthBottom = getPoint(row, "mouth_lower_lip_top");

		Point _mouthPoint = CalcUtil.calcCenter(_mouthTop, _mouthBottom);

		// This distance is the denominator of FaceFeature's chin-to-nose ratio, whose ideal is 2.
		Point _nosePint = getPoint(row, "nose_contour_lower_middle");

		return CalcUtil.calcDistance(_mouthPoint, _nosePint);
	}

	/**
	 * 口の縦幅を求める
	 * @throws JSONException
	 */
	private double calcMouthHeight(JSONObject row) throws JSONException {

		// Spans from the upper lip's top to the lower lip's bottom, the full height used against
		// mouth width in the 3:1 ratio.
		Point _mouthTop = getPoint(row, "mouth_upper_lip_top");
		Point _mouthBottom = getPoint(row, "mouth_lower_lip_bottom");

		return CalcUtil.calcHeight(_mouthTop, _mouthBottom);
	}

	/**
	 * 口の横幅を求める
	 * @throws JSONException
	 */
	private double calcMouthWidth(JSONObject row) throws JSONException {

		Point _mouthRight = getPoint(row, "mouth_right_corner");
		Point _mouthLeft = getPoint(row, "mouth_left_corner");

		return CalcUtil.calcWidth(_mouthRight, _mouthLeft);
	}

	/**
	 * 鼻の横幅を求める
	 * @param row
	 * @return
	 * @throws JSONException
	 */
	private double calcNoseWidth(JSONObject row) throws JSONException {

		// Compared against each eye width with a 1:1 ideal.
		Point _noseRightPoint = getPoint(row, "nose_contour_right2");
		Point _noseLeftPoint = getPoint(row, "nose_contour_left2");

		return CalcUtil.calcWidth(_noseRightPoint, _noseLeftPoint);
	}

	/**
	 * 上唇の高さを求める
	 * @param row
	 * @return
	 * @throws JSONException
	 */
	private double calcMouthUpperHeight(JSONObject row) throws JSONException {

		// Denominator of the lower-to-upper lip ratio.
		Point _mouthUpperYMax = getPoint(row, "mouth_upper_lip_top");
		Point _mouthUpperYMin = getPoint(row, "mouth_upper_lip_bottom");

		return CalcUtil.calcHeight(_mouthUpperYMax, _mouthUpperYMin);
	}

	/**
	 * 下唇の高さを求める
	 * @param row
	 * @return
	 * @throws JSONException
	 */
	private double calcMouthLowerHeight(JSONObject row) throws JSONException {

		Point _mouthLowerYMax = getPoint(row, "mouth_lower_lip_top");
		Point _mouthLowerYMin = getPoint(row, "mouth_lower_lip_bottom");

		return CalcUtil.calcHeight(_mouthLowerYMax, _mouthLowerYMin);
	}
}
