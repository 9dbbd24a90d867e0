package com.lanrevex.labs.faceswaplive.foundation;

import android.content.Context;
import android.content.Intent;

/**
 * Base of the screen view models. FSLActivity calls init with the activity and its intent before
 * binding.
 */
public abstract class FSLViewModel extends FSLViewModelUtil {

    public abstract void init(Context c, Intent intent);
}
