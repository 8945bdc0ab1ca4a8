/*
 * Caches the four child views of a creator row so they are looked up once, on inflation.
 */
package com.solbenia.ui.adapters;

import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

class CreatorViewHolder {          
    TextView        name;
    ImageView       picture;
    ProgressBar     progress;
    RelativeLayout  layout;
}
