// Stand-in for com.github.javiersantos.materialstyleddialogs.MaterialStyledDialog: a title,
// description and two buttons, built and shown as a material-dialogs MaterialDialog.
package com.github.javiersantos.materialstyleddialogs;

import android.content.Context;

import com.afollestad.materialdialogs.MaterialDialog;

/**
 * Setters fill a material-dialogs builder and show() builds on first use; setters called after
 * build() leave the built dialog unchanged.
 */
public class MaterialStyledDialog {

    private final MaterialDialog.Builder builder;
    private MaterialDialog dialog;

    public MaterialStyledDialog(Context context) {
        this.builder = new MaterialDialog.Builder(context);
    }

    public MaterialStyledDialog setTitle(String title) {
        builder.title(title);
        return this;
    }

    public MaterialStyledDialog setDescription(String description) {
        builder.content(description);
        return this;
    }

    public MaterialStyledDialog setPositive(String text, MaterialDialog.SingleButtonCallback callback) {
        builder.positiveText(text).onPositive(callback);
        return this;
    }

    public MaterialStyledDialog setNegative(String text, MaterialDialog.SingleButtonCallback callback) {
        builder.negativeText(text).onNegative(callback);
        return this;
    }

    /**
     * Builds the dialog; show() then shows it.
     */
    public MaterialStyledDialog build() {
        dialog = builder.build();
        return this;
    }

    public void show() {
        if (dialog == null) {
            build();
        }
        dialog.show();
    }
}
