/*
 * Parameter editor that shows a percentage as a seek bar with a sensitivity label. init clamps the
 * stored value, inflates the layout and wires the listener, user drags update the held value and
 * notify listeners, and setEnabled(true) reports the held value again. init must run before
 * setEnabled, since init creates the views.
 */
package com.solbenia.sdk.module.lightsensor.editor;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.solbenia.sdk.LayoutIds;
import com.solbenia.sdk.ViewIds;
import com.solbenia.sdk.engine.ParameterEditor;

public class PercentAlternativeEditor extends ParameterEditor 
{
    private SeekBar seekBar;
    private TextView textView;
    int ivalue;

    @Override
    public View init(Object value) 
    {
        // A null value starts at 0, and anything outside 0 to 100 is clamped, so 150 becomes 100
        // and -5 becomes 0.
        ivalue = (value != null) ? (Integer) value : 0;
        
        if(ivalue < 0)
        	ivalue = 0;
        else if(ivalue > 100)
        	ivalue = 100;
        
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(LayoutIds.mod_shake_vt_percent_editor_alternative, null);

        seekBar = (SeekBar) view.findViewById(ViewIds.mod_core_vt_percent_editor_seekbar);
        textView = (TextView) view.findViewById(ViewIds.mod_core_vt_percent_editor_textview);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener(){

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {				
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {				
			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				// Only user drags count, so the setProgress call in init sends no change
				// notification.
				if(fromUser)
				{
					ivalue = progress;
				    notifyValueChanged(progress);
				    setSensitive(progress);
				}
			}
        	
        });
        seekBar.setProgress(ivalue);        
        setSensitive(ivalue);

        return view;
    }
    
    final void setSensitive(int progress)
    {
    	// Only progress 0, 1 and 2 set a label; any other value leaves the text unchanged.
    	switch(progress)
    	{
    	case 0:
    		textView.setText("Low sensitive");
    		break;
    	case 1:
    		textView.setText("Medium sensitive");
    		break;
    	case 2:
    		textView.setText("High sensitive");
    		break;
    	}
    }
    
    @Override
    public void setEnabled(boolean enabled) 
    {
       	seekBar.setEnabled(enabled);
       	textView.setEnabled(enabled);

    	if(enabled)
    	{
    		notifyValueChanged(ivalue);
    	}
    }

    @Override
    public void destroy() 
    {

    }


}
