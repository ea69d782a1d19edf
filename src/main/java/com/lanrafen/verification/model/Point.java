/*
 * A write-only position holder: x and y have setters but no getters.
 */
package com.lanrafen.verification.model;

/** 拼块的位置（底图像素），以 JSON {"x":..,"y":..} 交给服务端。 */
public class Point {
    private double x;
    private double y;

    public void setX(double x) {
        this.x = x;
    }

    public void setY(double y) {
        this.y = y;
    }
}
