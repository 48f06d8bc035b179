/*
 * Shows a small edit/delete/cancel dialog for one listed item, and carries out the chosen action
 * based on the item's type string. newInstance stores the item's fields in the fragment arguments.
 * onAttach binds the host ActivityHome and a DAO. onCreateDialog copies the arguments into fields
 * and sends clicks on all three rows to onClick. Edit swaps the host's content for an edit or add
 * screen. Delete removes database rows and shortcuts, tells the socket service when a device is
 * removed, and refreshes the host's grid.
 */
package com.alrevo.smarthome.reuse;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import androidx.fragment.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.alrevo.smarthome.R;
import com.alrevo.smarthome.SmartHomeApplication;
import com.alrevo.smarthome.afg.FragmentEditAFG;
import com.alrevo.smarthome.db.SmartHomeDAO;
import com.alrevo.smarthome.home.ActivityHome;
import com.alrevo.smarthome.indev.FragmentRegionAdd;
import com.alrevo.smarthome.rcdev.FragmentAddRcDev;
import com.alrevo.smarthome.util.AppConstants;
import com.alrevo.smarthome.util.HexConverter;
import com.alrevo.smarthome.util.HexUtil;

public class DeleteUpdateDialog extends DialogFragment implements
		OnClickListener {
	/**
	 * Set only in onAttach by casting the host, so this dialog must be attached to an ActivityHome
	 * or a ClassCastException is thrown.
	 */
	private ActivityHome mContext;
	private View view;
	private View edit;
	private View delete;
	private View cancel;
	private TextView title;

	/**
	 * These item fields are filled from the arguments in onCreateDialog, which also registers the
	 * click listeners, so they are set before onClick can read them.
	 */
	private int id;
	private String name;
	private String icon;
	private String type;
	private int typeId;
	private String irtMac;
	private String rcName;

	private Dialog dialog;

	private SmartHomeDAO dao;
	/**
	 * Holds whichever instance newInstance created most recently.
	 */
	private static DeleteUpdateDialog deleteUpdateDialog;

	/**
	 * Argument keys must match those read in onCreateDialog: itemName becomes name, and typeid,
	 * irtmac and rcname are lowercase. Kept as arguments, the values survive fragment recreation.
	 */
	public static DeleteUpdateDialog newInstance(int id, String itemName,
			String icon, String type, int typeId, String irtMac, String rcName) {

		deleteUpdateDialog = new DeleteUpdateDialog();
		Bundle bundle = new Bundle();
		bundle.putInt("id", id);
		bundle.putString("itemName", itemName);
		bundle.putString("icon", icon);
		bundle.putString("type", type);
		bundle.putInt("typeid", typeId);
		bundle.putString("irtmac", irtMac);
		bundle.putString("rcname", rcName);
		deleteUpdateDialog.setArguments(bundle);
		return deleteUpdateDialog;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mContext = (ActivityHome) activity;
		dao = new SmartHomeDAO(activity);
	}

	@Override
	public void onClick(View v) {
		// The cancel row falls to default, so the only thing it does is the dismiss at the end of
		// the method.
		switch (v.getId()) {
		case R.id.editLL:
			// type is compared with localized string resources, so callers must pass exactly that
			// resource text. type must also be non-null.
			if (type.equals(getString(R.string.area))) {
				FragmentEditAFG fragment = new FragmentEditAFG();
				Bundle bundle = new Bundle();
				bundle.putInt("id", id);
				bundle.putString("name", name);
				bundle.putString("icon", icon);
				// Area, function and group all open FragmentEditAFG. Only prePage differs, telling
				// the edit screen which list the item came from.
				bundle.putString("prePage", getString(R.string.FragmentArea));
				bundle.putString("operate", "edit");
				fragment.setArguments(bundle);
				dismiss();
				mContext.replaceFragment(fragment,
						getString(R.string.FragmentEditAFG));
			} else if (type.equals(getString(R.string.device))) {
				FragmentAddRcDev fragment = new FragmentAddRcDev();
				Bundle bundle = new Bundle();
				// The device edit screen uses its own keys: rcid for the id, and rctype carries
				// this dialog's name field.
				bundle.putInt("rcid", id);
				bundle.putString("rcname", rcName);
				bundle.putString("icon", icon);
				bundle.putString("irtmac", irtMac);
				bundle.putInt("typeId", typeId);
				bundle.putString("rctype", name);
				bundle.putString("operate", "edit");
				fragment.setArguments(bundle);
				mContext.replaceFragment(fragment,
						getString(R.string.FragmentAddRcDev));
			} else if (type.equals(getString(R.string.MODE))) {
				// The mode branch passes none of this item's fields and opens the add-region
				// screen with fixed arguments.
				FragmentRegionAdd fragmentRegionAdd = FragmentRegionAdd
						.newInstance(getActivity().getResources().getString(
								R.string.AddRegion), null,
								AppConstants.iconsKey, null, "", (getActivity())
										.getString(R.string.fragmentregionset));
				mContext.replaceFragment(fragmentRegionAdd,
						getActivity().getString(R.string.fragmentregionadd));
			} else if (type.equals(getString(R.string.function))) {
				FragmentEditAFG fragment = new FragmentEditAFG();
				Bundle bundle = new Bundle();
				bundle.putInt("id", id);
				bundle.putString("name", name);
				bundle.putString("icon", icon);
				bundle.putString("prePage",
						getString(R.string.FragmentFunction));
				bundle.putString("operate", "edit");
				fragment.setArguments(bundle);
				mContext.replaceFragment(fragment,
						getString(R.string.FragmentEditAFG));
			} else if (type.equals(getString(R.string.group))) {
				FragmentEditAFG fragment = new FragmentEditAFG();
				Bundle bundle = new Bundle();
				bundle.putInt("id", id);
				bundle.putString("name", name);
				bundle.putString("icon", icon);
				bundle.putString("prePage", getString(R.string.FragmentGroup));
				bundle.putString("operate", "edit");
				fragment.setArguments(bundle);
				mContext.replaceFragment(fragment,
						getString(R.string.FragmentEditAFG));
			}

			break;
		case R.id.deleteLL:
			if (type.equals(getString(R.string.area))) {
				// After deleting the area row, shortcuts with the same name and tablename
				// area_category are removed. Which tables are cleared depends on systemSuite:
				// security and multimedia clear one table each, and any other suite clears both
				// slideshortcut and fixshortcut.
				dao.deleteArea(id);
				if (SmartHomeApplication.systemSuite.equals("security")) {
					SmartHomeApplication
							.getInstance()
							.smartHomeDB
							.execSQL(
									"DELETE FROM securityslideshortcut WHERE name=?"
											+ " AND tablename='area_category'",
									new Object[] { name });
				} else if (SmartHomeApplication.systemSuite.equals("multimedia")) {
					SmartHomeApplication
							.getInstance()
							.smartHomeDB
							.execSQL(
									"DELETE FROM cinemaslideshortcut WHERE name=?"
											+ " AND tablename='area_category'",
									new Object[] { name });
				} else {
					SmartHomeApplication
							.getInstance()
							.smartHomeDB
							.execSQL(
									"DELETE FROM slideshortcut WHERE name=?"
											+ " AND tablename='area_category'",
									new Object[] { name });
					SmartHomeApplication
							.getInstance()
							.smartHomeDB
							.execSQL(
									"DELETE FROM fixshortcut WHERE name=?"
											+ " AND tablename='area_category'",
									new Object[] { name });
				}
				mContext.refreshFragmentAreaGridView();
				dismiss();
			} else if (type.equals(getString(R.string.device))) {
				// The mark is looked up before deleteRcDev(id) runs, so the query sees the device
				// as it is still stored.
				devMark = HexUtil.appendIndex(id, dao.queryDevMarkByKeyId(id));

				dao.deleteRcDev(id);
				// Commands go out only while the socket service is bound. Otherwise the local row
				// is deleted with nothing sent.
				if (mContext.mSocketService != null) {
					// With encryptTag, each text is converted by HexConverter.stringToHex and then
					// HexUtil.toBytesCommand. Without it, the raw bytes are sent in the platform
					// default charset. Either way "_DELETE" plus the mark is followed by "quit".
					if (SmartHomeApplication.encryptTag) {
						mContext.mSocketService.sendCommand(HexUtil
								.toBytesCommand(HexConverter
										.stringToHex("_DELETE" + devMark)));
						mContext.mSocketService.sendCommand(HexUtil
								.toBytesCommand(HexConverter
										.stringToHex("quit")));
					} else {
						mContext.mSocketService
								.sendCommand(("_DELETE" + devMark).getBytes());
						mContext.mSocketService
								.sendCommand("quit".getBytes());
					}

				}

				mContext.refreshRcDevGridView();
			} else if (type.equals(getString(R.string.MODE))) {

			} else if (type.equals(getString(R.string.function))) {

			} else if (type.equals(getString(R.string.group))) {

			}
			break;
		default:
			break;
		}
		// Runs after every branch, including cancel and types whose delete does nothing.
		dismiss();
	}

	/**
	 * Assigned only in the device delete branch, just before it is sent.
	 */
	private String devMark;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		// Fields are restored from the arguments each time the dialog is built, so they follow
		// what newInstance stored.
		id = getArguments().getInt("id");
		name = getArguments().getString("itemName");
		icon = getArguments().getString("icon");
		type = getArguments().getString("type");
		typeId = getArguments().getInt("typeid");
		irtMac = getArguments().getString("irtmac");
		rcName = getArguments().getString("rcname");

		view = LayoutInflater
				.from(mContext)
				.inflate(R.layout.dialog_delete_update, null);
		title = (TextView) view.findViewById(R.id.dialogtitle);
		title.setText(name);
		edit = view.findViewById(R.id.editLL);
		edit.setOnClickListener(this);
		delete = view.findViewById(R.id.deleteLL);
		delete.setOnClickListener(this);
		cancel = view.findViewById(R.id.cancelLL);
		cancel.setOnClickListener(this);
		// The returned Dialog is what DialogFragment shows, styled with ListDialog.
		dialog = new Dialog(mContext, R.style.ListDialog);
		dialog.setContentView(view);
		return dialog;
	}
}
