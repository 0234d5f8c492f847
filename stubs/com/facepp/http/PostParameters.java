/*
 * Stand-in for the Face++ web API client's request parameters.
 */
package com.facepp.http;

public class PostParameters {

    byte[] img;
    String faceId;
    String type;

    public void setImg(byte[] img) {
        this.img = img;
    }

    public void setFaceId(String faceId) {
        this.faceId = faceId;
    }

    public void setType(String type) {
        this.type = type;
    }
}
