/*
 * The native side of com.ralvolia.pencilsketch.NativeClass: the app's filters, with OpenCV.
 *
 * Pictures arrive as Android ARGB ints, w * h, row by row. On little-endian machines each int
 * is the bytes B, G, R, A in memory, so the arrays are read as BGRA images. Every output pixel
 * is opaque.
 */
#include <jni.h>
#include <opencv2/core.hpp>
#include <opencv2/imgproc.hpp>

using namespace cv;

/* The pencil texture kept by SetTexture, as BGR; empty until one is set */
static Mat texture;

/* A BGR copy of the picture in an int (or byte) array of w * h ARGB pixels */
static Mat readPixels(void* data, int w, int h) {
    Mat bgr;
    cvtColor(Mat(h, w, CV_8UC4, data), bgr, COLOR_BGRA2BGR);
    return bgr;
}

static Mat readInts(JNIEnv* env, jintArray in, int w, int h) {
    jint* p = env->GetIntArrayElements(in, nullptr);
    Mat bgr = readPixels(p, w, h);
    env->ReleaseIntArrayElements(in, p, JNI_ABORT);
    return bgr;
}

/* Writes a BGR or grey picture into the output array as opaque ARGB ints */
static void writeInts(JNIEnv* env, jintArray out, const Mat& img) {
    jint* p = env->GetIntArrayElements(out, nullptr);
    Mat dst(img.rows, img.cols, CV_8UC4, p);
    cvtColor(img, dst, img.channels() == 1 ? COLOR_GRAY2BGRA : COLOR_BGR2BGRA);
    env->ReleaseIntArrayElements(out, p, 0);
}

/*
 * A cartoon: smoothed colours flattened to a few levels, with black outlines `thickness`
 * pixels wide (1 to 15) where the edge strength passes `threshold` (0 to 255).
 */
static Mat cartoon(const Mat& bgr, int thickness, int threshold) {
    Mat gray, gx, gy, strength, edges, flat;
    cvtColor(bgr, gray, COLOR_BGR2GRAY);
    GaussianBlur(gray, gray, Size(3, 3), 0);
    Sobel(gray, gx, CV_32F, 1, 0);
    Sobel(gray, gy, CV_32F, 0, 1);
    magnitude(gx, gy, strength);
    strength.convertTo(strength, CV_8U, 0.25);
    cv::threshold(strength, edges, threshold, 255, THRESH_BINARY);
    if (thickness > 1) {
        dilate(edges, edges, getStructuringElement(MORPH_ELLIPSE, Size(thickness, thickness)));
    }

    medianBlur(bgr, flat, 7);
    /* Flatten each channel to steps of 48, placed in the middle of their step */
    flat.convertTo(flat, CV_8U, 1.0 / 48);
    flat.convertTo(flat, CV_8U, 48, 24);
    flat.setTo(Scalar::all(0), edges);
    return flat;
}

/* Shades a picture with the pencil texture, scaled to its size; without a texture it is kept */
static void shade(Mat& bgr) {
    if (texture.empty()) {
        return;
    }
    Mat tex;
    resize(texture, tex, bgr.size());
    multiply(bgr, tex, bgr, 1.0 / 255);
}

/*
 * A grey pencil sketch: the grey picture colour-dodged with its blurred negative. `contrast`
 * (0 to 100) steepens the strokes and `sketchBlend` (0 to 100) sets how strongly they show over
 * the white paper.
 */
static Mat sketch(const Mat& bgr, int sketchBlend, int contrast) {
    Mat gray, negative, dodge;
    cvtColor(bgr, gray, COLOR_BGR2GRAY);
    bitwise_not(gray, negative);
    GaussianBlur(negative, negative, Size(21, 21), 0);
    divide(gray, 255 - negative, dodge, 255);

    /* Darkness of the strokes, 0 on white paper, steepened and then blended */
    Mat strokes;
    subtract(Scalar::all(255), dodge, strokes);
    strokes.convertTo(strokes, CV_32F, 1.0 / 255);
    pow(strokes, 1.0 / (1.0 + contrast / 25.0), strokes);
    strokes.convertTo(strokes, CV_8U, 255.0 * sketchBlend / 100);
    subtract(Scalar::all(255), strokes, gray);
    return gray;
}

extern "C" {

JNIEXPORT void JNICALL Java_com_ralvolia_pencilsketch_NativeClass_CartoonifyImage(
        JNIEnv* env, jclass, jint w, jint h, jbyteArray bArray, jintArray iArray, jboolean) {
    jbyte* p = env->GetByteArrayElements(bArray, nullptr);
    Mat bgr = readPixels(p, w, h);
    env->ReleaseByteArrayElements(bArray, p, JNI_ABORT);
    writeInts(env, iArray, cartoon(bgr, 2, 40));
}

JNIEXPORT void JNICALL Java_com_ralvolia_pencilsketch_NativeClass_SuperCartoon(
        JNIEnv* env, jclass, jint w, jint h, jintArray in, jintArray out, jint thickness, jint threshold) {
    Mat toon = cartoon(readInts(env, in, w, h), thickness, threshold);
    shade(toon);
    writeInts(env, out, toon);
}

JNIEXPORT void JNICALL Java_com_ralvolia_pencilsketch_NativeClass_SuperGrayCartoon(
        JNIEnv* env, jclass, jint w, jint h, jintArray in, jintArray out, jint thickness, jint threshold) {
    Mat toon = cartoon(readInts(env, in, w, h), thickness, threshold);
    shade(toon);
    cvtColor(toon, toon, COLOR_BGR2GRAY);
    writeInts(env, out, toon);
}

JNIEXPORT void JNICALL Java_com_ralvolia_pencilsketch_NativeClass_SuperPencilSketch(
        JNIEnv* env, jclass, jint w, jint h, jintArray in, jintArray out, jint sketchBlend, jint contrast) {
    writeInts(env, out, sketch(readInts(env, in, w, h), sketchBlend, contrast));
}

/* The pencil sketch in the picture's own colours: each colour darkened by the strokes */
JNIEXPORT void JNICALL Java_com_ralvolia_pencilsketch_NativeClass_SuperColorSketch(
        JNIEnv* env, jclass, jint w, jint h, jintArray in, jintArray out, jint sketchBlend, jint contrast) {
    Mat bgr = readInts(env, in, w, h);
    Mat gray = sketch(bgr, sketchBlend, contrast), paper;
    cvtColor(gray, paper, COLOR_GRAY2BGR);
    multiply(bgr, paper, bgr, 1.0 / 255);
    writeInts(env, out, bgr);
}

JNIEXPORT void JNICALL Java_com_ralvolia_pencilsketch_NativeClass_SetTexture(
        JNIEnv* env, jclass, jint w, jint h, jintArray pixels) {
    texture = readInts(env, pixels, w, h);
}

}
