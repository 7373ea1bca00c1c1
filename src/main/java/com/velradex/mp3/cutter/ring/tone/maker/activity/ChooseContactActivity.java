/*
 * Shows contacts in a list, narrows it by name as the search box changes, and writes the ringtone
 * URI from the "contactUri" extra into the contact that is tapped. onCreate parses that extra and
 * builds the adapter over queryContacts(""). afterTextChanged then swaps in a filtered cursor on
 * each edit. A tap stores clickedPosition and asks for write-contacts permission.
 * setContactRingtone runs either from the grant callback or from onRequestPermissionsResult. It
 * reads the tapped row from the adapter's current cursor, updates that contact, shows a toast and
 * finishes.
 */
package com.velradex.mp3.cutter.ring.tone.maker.activity;

import android.app.ListActivity;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Contacts.People;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;
import android.widget.Toast;

import app.permission.PermissionHelper;

import app.res.ids.LayoutIds;
import app.res.ids.StringIds;
import app.res.ids.ViewIds;

/**
 * Lets the user pick a contact and writes ringtoneUri into that contact's custom ringtone, with a
 * live name filter from the search box.
 */
public class ChooseContactActivity extends ListActivity implements TextWatcher{
	/**
	 * The URI of the ringtone to set to the selected person
	 */
	protected Uri ringtoneUri;

	/**
	 * Adapter of contact list
	 */
	private SimpleCursorAdapter adapter;

	/**
	 * Search field
	 */
	private TextView searchBox;

	/**
	 * List position of the contact that was tapped
	 */
	private int clickedPosition;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(StringIds.choose_contact_title);
		setContentView(LayoutIds.choose_contact);

		try {
			ringtoneUri = Uri.parse(getIntent().getStringExtra("contactUri"));

			// Create a cursor with all contacts
			adapter = new SimpleCursorAdapter(this,
					LayoutIds.contact_row, queryContacts(""),
					new String[] { People.CUSTOM_RINGTONE, People.STARRED, People.DISPLAY_NAME },
					new int[] { ViewIds.row_ringtone, ViewIds.row_starred, ViewIds.row_display_name });
			// The binder handles the ringtone and starred columns itself by toggling the row
			// icons, and returns false for the display name so the adapter's default text binding
			// fills it in.
			adapter.setViewBinder(new SimpleCursorAdapter.ViewBinder() {
				public boolean setViewValue(View view, Cursor cursor, int columnIndex) {
					String value = null, column = null;
					try {
						column = cursor.getColumnName(columnIndex);
						value = cursor.getString(columnIndex);
					} catch (Exception e) {
						e.printStackTrace();
					}
					if (column != null && column.equals("custom_ringtone")) {
						// Any non-empty stored ringtone shows the icon. INVISIBLE rather than GONE
						// keeps the icon's space, so row layouts line up.
						if (value != null && value.length() > 0)
							view.setVisibility(View.VISIBLE);
						else
							view.setVisibility(View.INVISIBLE);
						return true;
					} else if (column != null && column.equals("starred")) {
						// Only the value "1" shows the star; null or any other value hides it.
						if (value != null && value.equals("1"))
							view.setVisibility(View.VISIBLE);
						else
							view.setVisibility(View.INVISIBLE);
						return true;
					}
					return false;
				}
			});
			setListAdapter(adapter);

			// Set the ringtone once a person was selected and the permission is available
			getListView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
				public void onItemClick(AdapterView parent, View v, int position, long id) {
					// The position is kept in a field because setContactRingtone may run later
					// from onRequestPermissionsResult, after this listener has returned.
					clickedPosition = position;
					// The ringtone is written only once write-contacts permission is held. If it
					// has to be asked for, the write happens in onContactsWriteGranted below instead.
					PermissionHelper.requestWriteContacts(ChooseContactActivity.this, new PermissionHelper.PermissionCallback() {
						@Override
						public void onGranted() {
							try {
								setContactRingtone();
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					});
				}
			});
		} catch (SecurityException e) {
			Log.e("Ringtone", e.toString());
		}

		// Hook up the search field
		searchBox = findViewById(ViewIds.search_filter);
		// The listener is added only if the layout has the search view; without it the list stays
		// unfiltered.
		if (searchBox != null)
			searchBox.addTextChangedListener(this);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		PermissionHelper.onRequestPermissionsResult(this, requestCode, permissions, grantResults, new PermissionHelper.PermissionResultListener() {
			@Override
			public void onReadStorageGranted() {

			}

			@Override
			public void onContactsWriteGranted() {
				// This is the path taken after the permission dialog; it relies on clickedPosition
				// saved by the earlier tap.
				try {
					setContactRingtone();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onWriteStorageGranted() {

			}

			@Override
			public void onReadContactsGranted() {

			}

			@Override
			public void onMicGranted() {

			}

			@Override
			public void onNotificationGranted() {

			}

			@Override
			public void onPermissionGranted(PermissionHelper.PermissionType permissionType) {

			}
		});
	}

	private void setContactRingtone() {
		/**
		 * Sets the selected contact's ringtone to ringtoneUri, shows a toast and finishes the activity
		 */
		String displayName = null;
		try {
			Cursor cursor = adapter.getCursor();
			if (cursor != null) {
				// The cursor is the adapter's current one, so the position refers to the list as
				// filtered at the time of the tap. For example, after typing "an", position 2 is
				// the third matching contact.
				cursor.moveToPosition(clickedPosition);
				String contactId = cursor.getString(cursor.getColumnIndexOrThrow(ContactsContract.Contacts._ID));
				displayName = cursor.getString(cursor.getColumnIndexOrThrow(ContactsContract.Contacts.DISPLAY_NAME));

				Uri contactUriUpdate = Uri.withAppendedPath(getContactsUri(), contactId);
				ContentValues values = new ContentValues();
				values.put(People.CUSTOM_RINGTONE, ringtoneUri.toString());
				getContentResolver().update(contactUriUpdate, values, null, null);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// This runs whether or not the update succeeded or a cursor existed; in those cases
		// displayName keeps its last value, possibly null.
		Toast.makeText(ChooseContactActivity.this,
				getResources().getText(StringIds.contact_ringtone_set) + " " + displayName,
				Toast.LENGTH_SHORT).show();
		finish();
	}

	private Cursor queryContacts(String name) {
		/**
		 * Queries all contacts
		 */
		Cursor contactsCursor = null;
		// Search person by name
		String where = null;
		String[] whereArgs = null;
		// A null or empty name leaves the selection null, so every contact is returned. Otherwise
		// the name is wrapped for a substring LIKE: "ann" becomes "%ann%" and matches "Joanna". It
		// is passed as a bound argument.
		if (name != null && name.length() > 0) {
			where = "(" + People.DISPLAY_NAME + " LIKE ?)";
			whereArgs = new String[] { "%" + name + "%" };
		}
		try {
			// managedQuery ties the cursor to the activity's lifecycle. The sort puts starred
			// contacts first, then the most contacted, then the most recently contacted, then by
			// name. On an exception null is returned.
			contactsCursor = managedQuery(getContactsUri(),
					new String[] { ContactsContract.Contacts._ID, People.CUSTOM_RINGTONE, People.DISPLAY_NAME, People.LAST_TIME_CONTACTED, People.STARRED, People.TIMES_CONTACTED },
					where,
					whereArgs,
					"STARRED DESC, TIMES_CONTACTED DESC, LAST_TIME_CONTACTED DESC, DISPLAY_NAME ASC");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return contactsCursor;
	}

	private Uri getContactsUri() {
		// isModernContacts returns true, so this yields the ContactsContract contacts URI that
		// both the query and the update use.
		if (isModernContacts()) {
			return Uri.parse("content://com.android.contacts/contacts");
		}
		return People.CONTENT_URI;
	}

	private boolean isModernContacts() {
		return true;
	}

	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	public void afterTextChanged(Editable s) {
		/**
		 * Updates the contact query with a name filter
		 */
		try {
			// The text is read from searchBox rather than from s. changeCursor closes the previous
			// cursor as it installs the new one.
			String name = searchBox.getText().toString();
			adapter.changeCursor(queryContacts(name));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
