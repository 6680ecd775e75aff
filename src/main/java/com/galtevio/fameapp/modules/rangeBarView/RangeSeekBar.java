// PLACEHOLDER-FOR-MERGE: owned by issue 4
package com.galtevio.fameapp.modules.rangeBarView;

import android.content.Context;
import android.view.View;

public class RangeSeekBar extends View {
    public RangeSeekBar(Context context) {
        super(context);
    }
}
