package unnamed;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;
import javax.microedition.rms.RecordStoreNotFoundException;

/**
 * Key/value strings kept on the phone's record store: one record store a key, its value in
 * record 1.
 */
public final class SaveStore
{
	/**
	 * Returns the stored value, or "" when there is none.
	 */
	public static String read(String key)
	{
		try
		{
			// false: reading never creates a store, so an unknown key gives "".
			RecordStore store = RecordStore.openRecordStore(key, false);
			try
			{
				// The value always sits in record 1, the first id a new store hands out.
				return store.getNumRecords() == 0 ? "" : new String(store.getRecord(1));
			}
			finally
			{
				// Closed even when getRecord throws.
				store.closeRecordStore();
			}
		}
		catch (RecordStoreNotFoundException e)
		{
			return "";
		}
		catch (RecordStoreException e)
		{
			System.out.println("READ SAVE ERROR");
			return "";
		}
	}

	public static void write(String key, String value)
	{
		// The platform's default encoding, the same one read uses.
		byte[] data = value.getBytes();
		try
		{
			RecordStore store = RecordStore.openRecordStore(key, true);
			// The first write adds record 1; later writes overwrite it.
			if (store.getNumRecords() == 0)
				store.addRecord(data, 0, data.length);
			else
				store.setRecord(1, data, 0, data.length);
			store.closeRecordStore();
		}
		catch (RecordStoreException e)
		{
			System.out.println("WRITE SAVE ERROR");
		}
	}
}
