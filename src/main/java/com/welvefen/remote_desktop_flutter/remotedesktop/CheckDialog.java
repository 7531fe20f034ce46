/*
 * A modal dialog with a title, a message, a checkbox and OK/Cancel buttons, built from the
 * dialog_check layout. The constructor inflates the layout and wires both buttons, so the setters
 * can be called before show(). onCreate then installs that view and turns off cancelling by the
 * back key or an outside touch. A button press runs the matching listener, if one is set, and then
 * cancels the dialog; isChecked still reports the checkbox state afterwards.
 */
package com.welvefen.remote_desktop_flutter.remotedesktop;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.welvefen.remote_desktop_flutter.R;

/**
 * 带checkbox的对话框
 */
public class CheckDialog extends Dialog implements View.OnClickListener {

	private CheckBox mCheckBox;
	private View mView;
	private Button btnOk, btnCancel;
	private DialogInterface.OnClickListener mOkListener;
	private DialogInterface.OnClickListener mCancelListener;
	private TextView mMessage, mTitle;

	/**
	 * Caller-chosen number kept with the dialog; nothing in this class reads it.
	 */
	private int mId;

	public CheckDialog(Context context) {

		// Defaults to the CustomDialogTheme style.
		this(context, R.style.CustomDialogTheme);

	}

	public CheckDialog(Context context, int theme) {

		super(context, theme);

		// The context is cast to Activity, so passing any other Context throws ClassCastException.
		LayoutInflater inflater = ((Activity) context).getLayoutInflater();

		mView = inflater.inflate(R.layout.dialog_check, null);

		mMessage = mView.findViewById(R.id.text_message);

		mTitle = mView.findViewById(R.id.text_title);

		btnOk = mView.findViewById(R.id.button_ok);

		btnCancel = mView.findViewById(R.id.button_cancel);

		mCheckBox = mView.findViewById(R.id.dialog_check);

		btnOk.setOnClickListener(this);

		btnCancel.setOnClickListener(this);

	}

	public void setId(int id) {

		mId = id;

	}

	public int getId() {

		return mId;

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		setContentView(mView);

		setCancelable(false);

	}

   /**
    * 设置title 
    * @param title
    */
	public void setTitleText(String title) {

		this.mTitle.setText(title);

	}
   /**
    *  设置提示内容
    * @param message
    */
	public void setMessageText(String message) {

		this.mMessage.setText(message);

	}

	/**
	 * Changes only the text and keeps whichever OK listener is already set, which is null if none
	 * was given; the int and String overloads of both buttons work this way.
	 */
	public CheckDialog setPositiveButton(int id) {

		return setPositiveButton(id, mOkListener);

	}

	public CheckDialog setPositiveButton(String text) {

		return setPositiveButton(text, mOkListener);

	}

	public CheckDialog setPositiveButton(int id, DialogInterface.OnClickListener listener) {

		String text = getContext().getString(id);

		return setPositiveButton(text, listener);

	}

	public CheckDialog setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {

		btnOk.setText(text);

		this.mOkListener = listener;

		return this;

	}

	public CheckDialog setNegativeButton(int id) {

		return setNegativeButton(id, mCancelListener);

	}

	public CheckDialog setNegativeButton(String text) {

		return setNegativeButton(text, mCancelListener);

	}

	public CheckDialog setNegativeButton(int id, DialogInterface.OnClickListener listener) {

		String text = getContext().getString(id);

		setNegativeButton(text, listener);

		return this;

	}

	public CheckDialog setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {

		btnCancel.setText(text);

		this.mCancelListener = listener;

		return this;

	}

	@Override
	public void onClick(View v) {

		int id = v.getId();

		// Buttons are told apart by view id. A click from any other view skips both listeners but
		// still cancels.
		if (R.id.button_ok == id) {

			if (mOkListener != null) {

				mOkListener.onClick(this, DialogInterface.BUTTON_POSITIVE);

			}

		} else if (R.id.button_cancel == id) {

			if (mCancelListener != null) {

				mCancelListener.onClick(this, DialogInterface.BUTTON_NEGATIVE);

			}

		}

		// Runs after the listener, so the listener sees the dialog still open. OK and Cancel both
		// end in cancel(), not dismiss().
		this.cancel();

	}

	/**
	 * 设置checkbox文字
	 * 
	 * @param text
	 *            文字信息
	 */
	public CheckDialog setCheckButton(int text) {

		mCheckBox.setText(text);

		return this;

	}

	public CheckDialog setCheckButton(CharSequence text) {

		mCheckBox.setText(text);

		return this;

	}

	public CheckDialog setChecked(boolean checked) {

		mCheckBox.setChecked(checked);

		return this;

	}

	/**
	 * Reads the live checkbox state; the view is kept after the dialog closes, so this works
	 * inside a button listener or later.
	 */
	public boolean isChecked() {

		return mCheckBox.isChecked();

	}

}
