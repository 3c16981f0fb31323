/*
 * Stores cached API responses in an SQLite table and encrypts each text column with one AesCipher
 * shared by all instances. The first constructor call keys that cipher from a SHA-256 hash of the
 * app's first signing certificate. saveRecord filters paged requests, then calls findRecord to
 * choose between update and insert. findRecord encrypts the lookup values and compares them with
 * the stored ciphertext, which works because the cipher turns equal plaintext into equal text.
 * Crypto errors are printed and swallowed, so nothing is saved or the result is null.
 */
package app.offlinecache;

import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.spec.InvalidKeySpecException;
import java.util.ArrayList;
import java.util.List;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import app.crypto.AesCipher;

public class OfflineCacheHelper extends SQLiteOpenHelper {
	
	private static int databaseVersion = 1;
	public static String databaseName = "OFFLINE_DB";
	
	private static String tableName = "OFFLINE";
	private static String idColumn = tableName + "_Id";
	private static String apiColumn = tableName + "_API";
	private static String dataColumn = tableName + "_Data";
	private static String paramsColumn = tableName + "_Params";
	private static String timestampColumn = tableName + "_Timestamp";
	private static String otherColumn = tableName + "_Other";
	/**
	 * Static, so it is created on first construction and then shared; every row must be written
	 * and read with this same key.
	 */
	private static AesCipher cipher;

	public OfflineCacheHelper(Context context) {
		super(context, databaseName, null, databaseVersion);
		// Only the first instance builds the cipher; later instances reuse it even when given
		// another Context.
		if (cipher == null)
			cipher = AesCipher.create(computeSignatureHash(context), "Salt", new byte[16]);
	}

	
	/**
	 * Hashes the first signature with SHA-256 and returns its Base64 text. If there is no
	 * signature or any step throws, it returns a fixed fallback string, and the key then no longer
	 * depends on the certificate.
	 */
	public static String computeSignatureHash(Context context) {
        List<String> tmp = new ArrayList<>();
        MessageDigest md;
        try {
        	PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
			Signature[] signatures = info.signatures;
			if (signatures.length > 0) {
				Signature signature = signatures[0];
	            md = MessageDigest.getInstance("SHA256");
				md.update(signature.toByteArray());
				byte[] bb = md.digest();
				// Strips the line breaks that DEFAULT Base64 output contains, leaving one
				// 44-character line for the 32-byte hash.
				tmp.add(new String(Base64.encode(bb, Base64.DEFAULT)).replace("\n",""));
				return tmp.get(0);
			}
		} catch (Exception e) {
			// falls back to the fixed value below
		}
        return "SampleVendor";
    }

	public void saveRecord(final OfflineRecord record) {
		try {
			Boolean save = Boolean.TRUE;
			// Paged requests are saved only for the first page. Example: {"page":1} matches,
			// {"page":12} fails because the lookahead rejects a digit after the 1, and {"page":2}
			// fails. Params with no "page" key are always saved.
			if (record.getParams().contains("\"page\"")) {
				// (?s) lets . cross line breaks, while a space after the colon prevents a match.
				if (record.getParams().matches("(?s).*\"page\":1(?!\\d).*")) {
					save = Boolean.TRUE;
				} else {
					save = Boolean.FALSE;
				}
			}
			
			if (save) {
				// Looked up first so that an existing row for the same api and params is
				// overwritten rather than duplicated.
				OfflineRecord oldRecord = findRecord(record.getApi(), record.getParams());
				
				ContentValues values = new ContentValues();
				values.put(apiColumn, cipher.encrypt(record.getApi()));
				values.put(dataColumn, cipher.encrypt(record.getData()));
				values.put(paramsColumn, cipher.encrypt(record.getParams()));
				// The timestamp stays unencrypted so that findRecord can order by it.
				values.put(timestampColumn, record.getTimestamp());
				values.put(otherColumn, cipher.encrypt(record.getOther()));
				
				// Gets the data repository in write mode
				SQLiteDatabase db = getWritableDatabase();
				if (oldRecord == null) {
					// insertOrThrow throws SQLException, which none of the catches below handles,
					// so it reaches the caller.
					long newId = db.insertOrThrow(tableName, null, values);
					System.out.println("Offline I " + newId);
				} else {
					// Matches on the primary key of the row found; the printed value is the count
					// of rows updated, not an id.
					int newId = db.update(tableName, values, idColumn + "=" + oldRecord.getId(), null);
					System.out.println("Offline U " + newId);
				}
			}
		} catch (UnsupportedEncodingException e) {
			// Any crypto failure skips the save, leaving only a printed trace.
			e.printStackTrace();
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		} catch (NoSuchPaddingException e) {
			e.printStackTrace();
		} catch (InvalidAlgorithmParameterException e) {
			e.printStackTrace();
		} catch (InvalidKeyException e) {
			e.printStackTrace();
		} catch (InvalidKeySpecException e) {
			e.printStackTrace();
		} catch (BadPaddingException e) {
			e.printStackTrace();
		} catch (IllegalBlockSizeException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Returns the newest matching row, decrypted, or null when no row matches or decryption fails.
	 */
	public OfflineRecord findRecord(String api, String params){
		SQLiteDatabase db = getWritableDatabase();
		OfflineRecord record = null;
		Cursor c;
		try {
			// Location lookups match on api alone, so the latest cached location is returned
			// whatever params were passed.
			if (api.contains("ip2location/getLocation")) {
				// Comparing ciphertext works only because encrypt gives the same output for the
				// same input under the shared cipher.
				c = db.rawQuery("select * from " + tableName + " where "+ apiColumn + "= '" + cipher.encrypt(api) + "' order by " + timestampColumn + " desc", null);
			} else {
				c = db.rawQuery("select * from " + tableName + " where "+ apiColumn + "= '" + cipher.encrypt(api) + "' AND " + paramsColumn + "= '" + cipher.encrypt(params) + "' order by " + timestampColumn + " desc", null);
			}
			try {
			// Only the first row, the newest by timestamp, is read.
			if (c.moveToFirst()) {
				record = new OfflineRecord();
				record.setId(c.getInt(c.getColumnIndex(idColumn)));
				record.setApi(cipher.decrypt(c.getString(c.getColumnIndex(apiColumn))));
				record.setData(cipher.decrypt(c.getString(c.getColumnIndex(dataColumn))));
				record.setParams(cipher.decrypt(c.getString(c.getColumnIndex(paramsColumn))));
				record.setTimestamp(c.getLong(c.getColumnIndex(timestampColumn)));
				record.setOther(cipher.decrypt(c.getString(c.getColumnIndex(otherColumn))));
			}
			} finally {
				// Runs even when decryption throws, so the cursor is always released.
				c.close();
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		} catch (NoSuchPaddingException e) {
			e.printStackTrace();
		} catch (InvalidAlgorithmParameterException e) {
			e.printStackTrace();
		} catch (InvalidKeyException e) {
			e.printStackTrace();
		} catch (InvalidKeySpecException e) {
			e.printStackTrace();
		} catch (BadPaddingException e) {
			e.printStackTrace();
		} catch (IllegalBlockSizeException e) {
			e.printStackTrace();
		}
		
		return record;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		
		// Every text column holds Base64 ciphertext, and the autoincrement id is the key that
		// saveRecord's update matches on.
		db.execSQL("create table " + tableName + "(" 
						+ idColumn + " integer primary key autoincrement,"
						+ apiColumn + " text,"
						+ dataColumn + " text,"
						+ paramsColumn + " text,"
						+ otherColumn + " text,"
						+ timestampColumn + " numeric)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int currentVersion, int newerVersion) {
		onCreate(db);
		
		return;
	}

}
