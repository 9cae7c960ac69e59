/* Stand-in for the EditCodeView library (not served here): told when the whole code is typed. */
package com.bigbangbutton.editcodeview;

public interface EditCodeListener {
    void onCodeReady(String code);
}
