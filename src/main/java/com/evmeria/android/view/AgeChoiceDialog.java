/*
 * Dialog that lets the user pick one of twelve age choices. On construction it wires the choice
 * views and highlights the one whose tag matches the age stored in MyApplication. A click moves
 * the highlight, stores the new age and its label, posts a CATE_CHANGE_AGE event and closes the
 * dialog.
 */
package com.evmeria.android.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evmeria.android.core.MyApplication;
import com.evmeria.android.event.EventArgs;
import com.evmeria.android.event.EventService;
import com.evmeria.android.event.EventTypes;
import com.evmeria.android.ilisten.hd.R;
import com.evmeria.android.utils.UserInfoPreferenceUtil;

import java.util.ArrayList;

public class AgeChoiceDialog extends Dialog implements View.OnClickListener{
	
	protected Activity activity;

	protected String listName;

	protected String from;
	private ArrayList<TextView> ageItem = new ArrayList<TextView>();
	/**
	 * Starts true and is cleared once an age is clicked.
	 */
	private boolean isStat = true;
		
	public AgeChoiceDialog(Activity activity, String listName,
			String from) {
		super(activity, R.style.MenuDialog);
		this.activity = activity;
		this.listName = listName;
		this.from = from;
		// Any error while inflating or wiring the layout is swallowed, leaving the dialog without
		// its content view.
		try {
			init();
		} catch (Exception e) {
		}

	}

	private void init() throws Exception {
			LinearLayout layout = (LinearLayout) LayoutInflater.from(activity)
					.inflate(R.layout.dialog_menu, null);
			initItem(layout);
			setCanceledOnTouchOutside(true);
			setCancelable(true);
			setContentView(layout);
	}

	private void initItem(View layout) {
		
		layout.findViewById(R.id.select_age_0).setOnClickListener(this);
		layout.findViewById(R.id.select_age_1).setOnClickListener(this);
		layout.findViewById(R.id.select_age_2).setOnClickListener(this);
		layout.findViewById(R.id.select_age_3).setOnClickListener(this);
		layout.findViewById(R.id.select_age_4).setOnClickListener(this);
		layout.findViewById(R.id.select_age_5).setOnClickListener(this);
		layout.findViewById(R.id.select_age_6).setOnClickListener(this);
		layout.findViewById(R.id.select_age_7).setOnClickListener(this);
		layout.findViewById(R.id.select_age_8).setOnClickListener(this);
		layout.findViewById(R.id.select_age_9).setOnClickListener(this);
		layout.findViewById(R.id.select_age_10).setOnClickListener(this);
		layout.findViewById(R.id.select_age_11).setOnClickListener(this);

		// List order follows the view ids 0 to 11, so the last entry is select_age_11.
		ageItem.add((TextView) layout.findViewById(R.id.select_age_0));
		ageItem.add((TextView) layout.findViewById(R.id.select_age_1));
		ageItem.add((TextView) layout.findViewById(R.id.select_age_2));
		ageItem.add((TextView) layout.findViewById(R.id.select_age_3));
		ageItem.add((TextView) layout.findViewById(R.id.select_age_4));
		ageItem.add((TextView) layout.findViewById(R.id.select_age_5));
		ageItem.add((TextView) layout.findViewById(R.id.select_age_6));
		ageItem.add((TextView) layout.findViewById(R.id.select_age_7));
		ageItem.add((TextView) layout.findViewById(R.id.select_age_8));
		ageItem.add((TextView) layout.findViewById(R.id.select_age_9));
		ageItem.add((TextView) layout.findViewById(R.id.select_age_10));
		ageItem.add((TextView) layout.findViewById(R.id.select_age_11));
		
		// If no tag equals the stored age, the loop reaches the last index and highlights that
		// entry as the default; a match breaks out before that.
		for(int i = 0; i < ageItem.size(); i++){
			
			// Every choice view must carry a tag, since getTag() is dereferenced with no null
			// check.
			if(ageItem.get(i).getTag().toString().equals(MyApplication.getInstances().getCateAge())){
				ageItem.get(i).setSelected(true);
				ageItem.get(i).setTextColor(getContext().getResources().getColor(R.color.select_age_press_font));
				break;
			}else{
				if(i == (ageItem.size() - 1)){
					ageItem.get(ageItem.size() - 1).setSelected(true);
					ageItem.get(ageItem.size() - 1).setTextColor(getContext().getResources().getColor(R.color.select_age_press_font));
				}
			}
			
		}
	}

	public void show() {
		// Showing is skipped silently when the activity is gone or finishing, so no window is
		// attached to an activity that is closing.
		if (activity == null || !(activity instanceof Activity)
				|| activity.isFinishing())
			return;
		super.show();
		setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				if(isStat){
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		// The clicked view's tag is the age id; it is compared with each stored view's tag so only
		// the matching entry stays highlighted.
		String id = v.getTag().toString();
		for(int i = 0; i < ageItem.size(); i++){
			if(id.equals(ageItem.get(i).getTag())){
				ageItem.get(i).setSelected(true);
				ageItem.get(i).setTextColor(getContext().getResources().getColor(R.color.select_age_press_font));
			}else{
				ageItem.get(i).setSelected(false);
				ageItem.get(i).setTextColor(getContext().getResources().getColor(R.color.select_age_normal_font));
			}
		}
		isStat = false;
		// The id goes to MyApplication while the visible text is saved separately under
		// kid_cate_age_label; event listeners are notified before the dialog dismisses.
		MyApplication.getInstances().setCateAge(id);
		UserInfoPreferenceUtil.setValue("kid_cate_age_label", ((TextView)v).getText().toString());
		EventService.getInstance().onUpdateEvent(
				new EventArgs(EventTypes.CATE_CHANGE_AGE));
		dismiss();
	}
}
