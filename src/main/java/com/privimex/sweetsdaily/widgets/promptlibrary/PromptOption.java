package com.privimex.sweetsdaily.widgets.promptlibrary;

/**
 * One button of LoadingDialog.showOptions: its text, text colour and tap listener.
 */
public class PromptOption {

    final String text;
    final PromptOptionListener listener;
    int buttonColor = 0xFF232323;

    public PromptOption(String text, PromptOptionListener listener) {
        this.text = text;
        this.listener = listener;
    }

    public void setButtonColor(int buttonColor) {
        this.buttonColor = buttonColor;
    }
}
