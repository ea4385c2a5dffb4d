/*
 * A reusable dialog that shows either a text message or, in list mode, a selectable list. Callers
 * set it up through setTitle, setContent, setOptions, setListMode and the button helpers before
 * showing it. Row taps update selected and redraw the adapter's highlight. Sure reports onChoose
 * with 0 in message mode, or with the selected index in list mode; cancel reports onCancel. finish
 * dismisses and, in list mode, resets the selection to the first row.
 */
package com.quabetix.easyworker.popup;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.quabetix.easyworker.R;
import com.quabetix.easyworker.adapter.ChooseResumeAdapter;

/**
 * 选择简历弹出框
 */
public class ResumeChoosePopup extends BasePopup {

	public interface OnResumeChooseListener {
		void onCancel();
		void onChoose(int id);
	}

	public TextView titleView, contentView2, sureView, cancelView;
	public ListView listView;
	public OnResumeChooseListener listener;

	private ChooseResumeAdapter adapter;
	/**
	 * Only setListMode sets this; it is false by default, so the dialog is in message mode until a
	 * caller switches it.
	 */
	private boolean listMode;

	private boolean submitted = false;
	/**
	 * Starts at 0, so the first row counts as chosen until another row is tapped; finish resets it
	 * to 0.
	 */
	private int selected;
	/**
	 * Chooses the hint in getEmptyHint: 1 for resume, 2 for position, 3 for reason, and an empty
	 * string for anything else.
	 */
	private int choiceKind;

	public ResumeChoosePopup(Activity activity) {
		super(activity);
	}

	@Override
	protected View createView(LayoutInflater inflater) {
		View view = inflater.inflate(R.layout.pro_circular_dialog, null);
		titleView = (TextView) view.findViewById(R.id.txt_title);
		contentView2 = (TextView) view.findViewById(R.id.txt_content);
		sureView = (TextView) view.findViewById(R.id.txt_sure);
		cancelView = (TextView) view.findViewById(R.id.txt_cancel);
		
		listView = (ListView) view.findViewById(R.id.list_resume);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				select(position);
			}
		});

		cancelView.setOnClickListener(this);
		sureView.setOnClickListener(this);

		return view;
	}

	public void select(int position) {
		selected = position;
		// adapter comes from setOptions, so select must not run before it, including through
		// finish in list mode.
		adapter.setSelected(selected);
		adapter.notifyDataSetChanged();
	}

	public void setOptions(int kind, String[] options) {
		choiceKind = kind;
		// Each call replaces the adapter. selected is not reset here and keeps its last index
		// until select or finish runs.
		adapter = new ChooseResumeAdapter(activity, options);
		listView.setAdapter(adapter);
	}

	public void setListener(OnResumeChooseListener listener) {
		this.listener = listener;
	}

	public void setTitle(String title) {
		titleView.setText(title);
	}

	public void setListMode(boolean listMode) {
		this.listMode = listMode;
		contentView2.setVisibility(listMode ? View.GONE : View.VISIBLE);
		listView.setVisibility(listMode ? View.VISIBLE : View.GONE);
	}

	/** @param button 0-cancel, 1-sure */
	public void hideView(int button) {
		// Only hides a button. Nothing else shows it again except setButtonsVisible(true).
		switch (button) {
			case 0:
				cancelView.setVisibility(View.GONE);
				break;
			case 1:
				sureView.setVisibility(View.GONE);
				break;
		}
	}

	public void setContent(String content) {
		contentView2.setText(content);
	}

	public void setButtonsVisible(boolean visible){
		sureView.setVisibility(visible ? View.VISIBLE : View.GONE);
		cancelView.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	public void finish() {
		dismiss();
		if (listMode) {
			// Calls select, so setOptions must already have run whenever list mode is on.
			select(0);
		}
	}

	public void setSureText(String string) {
		sureView.setText(string);
	}

	public String getEmptyHint() {
		String hint = "";
		switch (choiceKind) {
			case 1:
				hint = "请选择简历";
				break;
			case 2:
				hint = "请选择职位";
				break;
			case 3:
				hint = "请选择原因";
				break;
		}
		return hint;
	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
			case R.id.txt_cancel:
				// Invoked without a null check, so setListener must have run first.
				listener.onCancel();
				finish();
				break;
			case R.id.txt_sure:
				if (!listMode) {
					listener.onChoose(0);
					finish();
				} else if (selected >= 0) {
					listener.onChoose(selected);
					finish();
				} else {
					Toast.makeText(activity, getEmptyHint(), Toast.LENGTH_SHORT).show();
				}
				break;
			default:
				break;
		}
	}

}
