package com.privimex.sweetsdaily.widgets.promptlibrary;

/**
 * Told when its option of a LoadingDialog option sheet is tapped.
 */
public interface PromptOptionListener {
    void onClick(PromptOption option);
}
