package com.ralvolia.pencilsketch;

/***
 * Stores the native methods that call to C/C++ code
 */

public class NativeClass {

    static {
        System.loadLibrary("pencilsketch");
    }

    /* All native methods used in this app */
    
    /***
     * Process the image as a cartoon
     * @param w int with the width of the image
     * @param h int with the height of the image
     * @param bArray byte to hold a clone of the original image
     * @param iArray int to hold the processed image
     * @param isTapREQUEST boolean indicating if it is necessary to handle the taps on the screen
     */
    public native static void CartoonifyImage(int w, int h, byte[] bArray, int[] iArray, boolean isTapREQUEST);

    /***
     * Process the image as a super toon
     *  @param w int with the width of the image
     * @param h int with the height of the image
     * @param iArray int to hold a clone of the original image
     * @param out int to hold the processed image
     * @param thickness thickness of the strokes
     * @param threshold threshold to be used in the image when processing the filter
     */
    public native static void SuperCartoon(int w, int h, int[] iArray, int[] out, int thickness, int threshold);

    /***
     * Process the image as a super gray toon
     *  @param w int with the width of the image
     * @param h int with the height of the image
     * @param iArray int to hold a clone of the original image
     * @param out int to hold the processed image
     * @param thickness thickness of the strokes
     * @param threshold threshold to be used in the image when processing the filter
     */
    public native static void SuperGrayCartoon(int w, int h, int[] iArray, int[] out, int thickness, int threshold);
    
    /***
     * Process the image with a Pencil Sketch effect 
     * @param w int with the width of the image
     * @param h int with the height of the image
     * @param iArray int to hold a clone of the original image
     * @param out int to hold the processed image
     * @param sketchBlend blend level of the sketch
     * @param contrast contrast to be used when processing the filter
     */
    public native static void SuperPencilSketch(int w, int h, int[] iArray, int[] out, int sketchBlend, int contrast);
    
    /***
     * Process the image with a Color Sketch effect 
     * @param w int with the width of the image
     * @param h int with the height of the image
     * @param iArray int to hold a clone of the original image
     * @param out int to hold the processed image
     * @param sketchBlend blend level of the sketch
     * @param contrast contrast to be used when processing the filter
     */
    public native static void SuperColorSketch(int w, int h, int[] iArray, int[] out, int sketchBlend, int contrast);
 
    /***
     * Set the 'pencil' texture to be used when drawing the effects
     * @param w int with the width of the texture
     * @param h int with the height of the texture
     * @param out int holding the pixels of the texture
     */
    public native static void SetTexture(int w, int h, int[] out);
}
