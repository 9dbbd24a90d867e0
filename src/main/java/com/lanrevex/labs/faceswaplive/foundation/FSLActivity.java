package com.lanrevex.labs.faceswaplive.foundation;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * Base activity bound to a view model. onCreate makes the view model from getVMClassRef(), inits
 * it with this activity and its intent, then calls bindVM, which sets the layout.
 */
public abstract class FSLActivity<VM extends FSLViewModel> extends AppCompatActivity {

    private VM viewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            viewModel = getVMClassRef().newInstance();
        } catch (InstantiationException | IllegalAccessException e) {
            throw new IllegalStateException("Cannot create view model " + getVMClassRef().getName(), e);
        }
        viewModel.init(this, getIntent());
        bindVM(viewModel);
    }

    /**
     * The view model class; it needs a public no-argument constructor.
     */
    protected abstract Class<VM> getVMClassRef();

    /**
     * Sets the content view and binds the view model to it.
     */
    protected abstract void bindVM(VM viewModel);

    public VM getViewModel() {
        return viewModel;
    }
}
