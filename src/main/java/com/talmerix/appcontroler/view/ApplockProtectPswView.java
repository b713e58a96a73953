/*
 * Builds a four-digit numeric keypad for unlocking a protected app and reports the outcome through
 * ILockPswBtnListener. The constructor inflates a layout, which callers take from getView rather
 * than drawing this View itself, then wires up a 12-key grid in which a key's position decides
 * what it does. Digits collect in mPswStorer while the display shows one asterisk per digit. The
 * fourth digit triggers the check against the stored password, which either calls onEnter or
 * clears the entry and shows an error toast. Delete removes one digit, a long press on delete
 * clears them all, and the cancel key calls onCancel.
 */
package com.talmerix.appcontroler.view;

import android.content.Context;
import android.os.Vibrator;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.talmerix.appcontroler.R;
import com.talmerix.appcontroler.api.ILockPswBtnListener;
import com.talmerix.appcontroler.util.Settings;

import java.util.ArrayList;
import java.util.HashMap;

public class ApplockProtectPswView extends View {
	private static final String TAG = "applockDemo-AppProtectPswActivity------->";
	private TextView mTitleTipTxt;
	private Button mDelPswButton;
	private TextView mPswDisplayTxt;
    private ILockPswBtnListener mListener;
	private ArrayList<String> mPswStorer;
	private ArrayList<HashMap<String, Object>> mKeyGridViewContent;
	private GridView mKeyGridView;
	private SimpleAdapter mKeyGridViewAdapter;
	private String mRunMode = "";
	private String mPreventPackage = "";
	private String mPreventClass = "";
	private int mPswSetCount = 1;
	private String mMaskPsw = "";
	private Context mContext;
	private View mPswView;
	private Settings mSettings;
	/**
	 * Entry length that triggers the password check; it also sizes the buffers.
	 */
	private static final int MAX_GRID_KEY_LENGTH = 4;
	private static final int GRID_KEY_COUNT = 12;
	/**
	 * Grid positions: 0 to 8 hold digits 1 to 9, 9 is cancel, 10 is zero and 11 is delete,
	 * matching the order in which setKeyGridData adds items.
	 */
	private static final int GRID_KEY_ZERO = 10;
	private static final int GRID_KEY_DEL = 11;
    private static final int GRID_KEY_CANCEL = 9;
	Vibrator mVibrator;

    public ApplockProtectPswView(ILockPswBtnListener listener, Context context, AttributeSet attrs) {
        super(context, attrs);
		// Inflated with no parent; getView hands out this tree, and it is what a dialog shows.
		mPswView = LayoutInflater.from(context).inflate(R.layout.applock_protect_psw, null);
		mListener = listener;
		mContext = context;
		mSettings = Settings.getSettings(context);
		mVibrator = (Vibrator) mContext
				.getSystemService(Context.VIBRATOR_SERVICE);
		initUI(mPswView);
    }
	
	public View getView(){
		return mPswView;
	}

	/**
	 * Order matters here: setKeyGridData must run before the adapter is built, because it fills
	 * the list the adapter reads and also creates mPswStorer, which every key handler uses.
	 */
	private void initUI(View view) {
		mDelPswButton = view
				.findViewById(R.id.applock_protect_psw_title_panel_btn_del);
		mPswDisplayTxt = view
				.findViewById(R.id.applock_protect_psw_title_panel_txt_psw);
		mTitleTipTxt = view
				.findViewById(R.id.applock_protect_psw_title_panel_txt_tip);
		mKeyGridView = view
				.findViewById(R.id.applock_protect_psw_key_gridview);
		// The tip string is parsed as HTML, so markup in the resource is rendered.
		mTitleTipTxt.setText(Html.fromHtml(getResources().getString(
				R.string.applock_default_psw)));
		setDefaultPswDisplay();
		setKeyGridData();
		mKeyGridViewAdapter = new SimpleAdapter(
						getContext(),
						mKeyGridViewContent,
						R.layout.protection_app_protect_psw_grid_item,
						new String[] { "ico", "title" },
						new int[] { R.id.protection_app_protect_psw_grid_item_img_ico,
								R.id.protection_app_protect_psw_grid_item_txt_Title });
		mKeyGridView.setAdapter(mKeyGridViewAdapter);
		setUIAction();
	}

	/**
	 * Each item gets only a "title"; the "ico" key that the adapter maps is never put.
	 */
	private void setKeyGridData() {
		mPswStorer = new ArrayList<String>(MAX_GRID_KEY_LENGTH);
		mKeyGridViewContent = new ArrayList<HashMap<String, Object>>(
				GRID_KEY_COUNT);
		for (int i = 1; i <= 9; i++) {
			HashMap<String, Object> digitItem = new HashMap<String, Object>();
			digitItem.put("title", String.valueOf(i));
			mKeyGridViewContent.add(digitItem);
		}
		HashMap<String, Object> cancelItem = new HashMap<String, Object>();
        cancelItem.put("title",getResources().getString(R.string.str_privacy_applock_appptotectpswactivity_itm_cancel));
        mKeyGridViewContent.add(cancelItem);
        HashMap<String, Object> zeroItem = new HashMap<String, Object>();
        zeroItem.put("title","0");
        mKeyGridViewContent.add(zeroItem);
		HashMap<String, Object> deleteItem = new HashMap<String, Object>();
		deleteItem.put("title", getResources()
				.getString(R.string.str_privacy_applock_appptotectpswactivity_itm_delete));
		mKeyGridViewContent.add(deleteItem);
	}

	private void setUIAction() {
		mKeyGridView
				.setOnItemClickListener(new KeyGridViewItemClickListener());
		mKeyGridView
				.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
					@Override
					public boolean onItemLongClick(AdapterView<?> parent,
                                                   View view, int position, long id) {
						// A long press on delete empties the whole entry; the zero key and the
						// other keys do nothing here.
						switch (position) {
						case GRID_KEY_ZERO:
							break;
						case GRID_KEY_DEL:
							clearPswBox();
							break;
						default:
							break;
						}

						return false;
					}
				});

		// The title-panel delete button acts like the grid's delete key.
		mDelPswButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				delPswCharFromBox();
			}
		});
		mPswDisplayTxt.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}

			@Override
			public void afterTextChanged(Editable s) {
				
			}
		});

	}

	private void setDefaultPswDisplay() {
		// Only replaces an empty display, so text already there is kept.
		if (mPswDisplayTxt.getText().toString().equals("")) {
			mPswDisplayTxt
					.setText(getResources()
							.getString(
									R.string.str_privacy_applock_appprotectpswactivity_title_default));
		}
	}

	private class KeyGridViewItemClickListener implements AdapterView.OnItemClickListener{
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			switch (position) {
			case GRID_KEY_ZERO:
                handleNumKeyAction(0);
				break;
			case GRID_KEY_DEL:
				delPswCharFromBox();
				break;
            case GRID_KEY_CANCEL:
                if (mListener != null) {
                    mListener.onCancel();
                }
                break;
			default:
                // Digit keys sit one below their value: position 3 is the key "4".
                handleNumKeyAction(position + 1);
				break;

			}

		}

        private void handleNumKeyAction(int key) {
            int len = mPswStorer.size();
            // Once four digits are held, further keys are ignored until the entry is cleared or
            // shortened.
            if (len < MAX_GRID_KEY_LENGTH) {
                mPswStorer.add(String.valueOf(key));
                StringBuilder typedPsw = new StringBuilder(MAX_GRID_KEY_LENGTH);
                StringBuilder displayPsw = new StringBuilder(MAX_GRID_KEY_LENGTH);
                // The display is rebuilt from scratch each time: three digits give "* * *" after
                // trim.
                for (String digit : mPswStorer) {
                    typedPsw.append(digit);
                    displayPsw.append("*");
                    displayPsw.append(" ");
                }
                mPswDisplayTxt.setText(displayPsw.toString().trim());
                if (mPswStorer.size() == MAX_GRID_KEY_LENGTH) {
                    // The check runs only at exactly four digits; the typed string, e.g. "1234",
                    // passes when it ends with the value from loadUnlockPsw. A miss clears the
                    // entry, so the next digit starts a new attempt.
                    if (typedPsw.toString().endsWith(loadUnlockPsw())){
                        if (mListener != null) {
                            mListener.onEnter();
                        }
                    }else{
                        clearPswBox();
                        Toast.makeText(mContext, mContext.getString(R.string.str_app_error_psw), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }
	}
	
	private void delPswCharFromBox() {
		int len = mPswStorer.size();
		// With an empty entry there is nothing to delete, and the display is left as it is.
		if (!mPswStorer.isEmpty()) {
			mPswStorer.remove(len - 1);
			StringBuilder displayPsw = new StringBuilder(MAX_GRID_KEY_LENGTH);
			// This text is not trimmed, so two remaining digits show "* * " and none show an empty
			// string.
			for (String s : mPswStorer) {
				displayPsw.append("*");
				displayPsw.append(" ");
			}

			mPswDisplayTxt.setText(displayPsw);
		}
	}
	
	/**
	 * Resets to the same default prompt that setDefaultPswDisplay first shows.
	 */
	private void clearPswBox() {
		mPswStorer.clear();
		mPswDisplayTxt
				.setText(mContext.getString(R.string.str_privacy_applock_appprotectpswactivity_title_default));
	}

    /**
     * Called on each completed entry rather than cached in this view.
     */
    private String loadUnlockPsw() {
        return Settings.getUserPassword();

    }
}
