package tv.pelsanix.imagecompare.ui.ui;

/**
 * States of the CaptureHandler decode loop.
 */
enum DecodeState {
    /** Waiting for a preview frame to decode. */
    PREVIEW,
    /** Decoding succeeded. */
    SUCCESS,
    /** Handler has quit. */
    DONE
}
