/*
 * Callback contract with one method that receives an EditTextBackEvent control and a text string.
 */
package com.lanrevex.labs.faceswaplive.customViews;

public interface EditTextImeBackListener {
    public abstract void onImeBack(EditTextBackEvent ctrl, String text);
}
