/*
 * Theme record that, beyond ThemeBase, keeps five background image strings, one image string for
 * each digit 0 to 9, a layout id and a status code. Every member is a plain accessor that stores
 * or returns its field unchanged, with no validation. The digits are separate fields rather than
 * an array, so picking the image for a computed digit needs a branch over the ten getters.
 * layoutId and themeStatus can be set but have no getter in this class.
 */
package com.pd.zeroweather.refresh;

/**
 * Adds the background and digit image paths to ThemeBase.
 */
public class ThemeDetails extends ThemeBase{
    /**
     * The top, upper, center and bottom background slots plus a plain backgroundImage. Each stays
     * null until its setter runs.
     */
    private String topBackgroundImage;
    private String backgroundImage;
    private String upperBackgroundImage;
    private String centerBackgroundImage;
    private String bottomBackgroundImage;
    /**
     * Image for digit 0. digitImage1 to digitImage9 follow the same pattern: the field for digit n
     * ends in n.
     */
    private String digitImage0;
    private String digitImage1;
    private String digitImage2;
    private String digitImage3;
    private String digitImage4;
    private String digitImage5;
    private String digitImage6;
    private String digitImage7;
    private String digitImage8;
    private String digitImage9;
    /**
     * Both ints default to 0 until set, and only setters exist for these two fields in this class.
     */
    private int layoutId;
    private int themeStatus;

    public void setThemeStatus(int themeStatus) {
        this.themeStatus = themeStatus;
    }

    public void setCenterBackgroundImage(String centerBackgroundImage) {
        this.centerBackgroundImage = centerBackgroundImage;
    }

    public String getCenterBackgroundImage() {
        return centerBackgroundImage;
    }

    public void setUpperBackgroundImage(String upperBackgroundImage) {
        this.upperBackgroundImage = upperBackgroundImage;
    }

    public String getUpperBackgroundImage() {
        return upperBackgroundImage;
    }

    public void setBottomBackgroundImage(String bottomBackgroundImage) {
        this.bottomBackgroundImage = bottomBackgroundImage;
    }

    public String getBottomBackgroundImage() {
        return bottomBackgroundImage;
    }

    public void setDigitImage0(String digitImage0) {
        this.digitImage0 = digitImage0;
    }

    public String getDigitImage0() {
        return digitImage0;
    }
    /**
     * Works like the other digit setters; only the parameter name differs.
     */
    public  void setDigitImage1(String digitImage){
        this.digitImage1 = digitImage;
    }

    public  String getDigitImage1 (){
        return  digitImage1;
    }

    public void setDigitImage2(String digitImage2) {
        this.digitImage2 = digitImage2;
    }

    public String getDigitImage2() {
        return digitImage2;
    }

    public void setDigitImage3(String digitImage3) {
        this.digitImage3 = digitImage3;
    }

    public String getDigitImage3() {
        return digitImage3;
    }

    public void setDigitImage4(String digitImage4) {
        this.digitImage4 = digitImage4;
    }

    public String getDigitImage4() {
        return digitImage4;
    }

    public void setDigitImage5(String digitImage5) {
        this.digitImage5 = digitImage5;
    }

    public String getDigitImage5() {
        return digitImage5;
    }

    public void setDigitImage6(String digitImage6) {
        this.digitImage6 = digitImage6;
    }

    public String getDigitImage6() {
        return digitImage6;
    }

    public void setDigitImage7(String digitImage7) {
        this.digitImage7 = digitImage7;
    }

    public String getDigitImage7() {
        return digitImage7;
    }

    public void setDigitImage8(String digitImage8) {
        this.digitImage8 = digitImage8;
    }

    public String getDigitImage8() {
        return digitImage8;
    }

    public void setDigitImage9(String digitImage9) {
        this.digitImage9 = digitImage9;
    }

    public String getDigitImage9() {
        return digitImage9;
    }

    public void setLayoutId(int layoutId) {
        this.layoutId = layoutId;
    }

    public void setTopBackgroundImage(String topBackgroundImage) {
        this.topBackgroundImage = topBackgroundImage;
    }


    public String getBackgroundImage() {
        return backgroundImage;
    }

    public void setBackgroundImage(String backgroundImage) {
        this.backgroundImage = backgroundImage;
    }

    public String getTopBackgroundImage(){
        return topBackgroundImage;
    }

}
