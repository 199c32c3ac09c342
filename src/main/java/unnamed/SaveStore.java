/*
 * Keeps a fixed-size index over one RMS record store: each record's id, the name written at its
 * head, and, when not lazy, the decoded SaveItem. The constructor builds the index at once. add
 * and replace write a UTF name followed by the item's own data, then rebuild the whole index from
 * the store, so recordIds, names and count follow the store's enumeration after each successful
 * write. Every operation opens and closes the store itself, and nothing stays open between calls.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

public final class SaveStore {

    private int  capacity    = 5;
    /**
     * When true, items is never allocated and get decodes a record from the store on each call.
     */
    private boolean lazy;

    public String storeName;
    /**
     * Entry i holds the RMS record id for index i. Only indices below count are valid, and entries
     * above it may hold stale ids from an earlier, longer index.
     */
    public int[] recordIds;
    public int    count;
    public String[] names;
    public SaveItem[] items;
    
    /**
     * The public constructor always selects lazy mode.
     */
    public SaveStore ( String storeName, int capacity ) {
        this ( storeName, capacity, true );
    }
    private SaveStore ( String storeName, int capacity, boolean lazy ) {
        this.storeName = storeName;
        this.capacity = capacity;
        this.recordIds   = new int[capacity];
        this.names   = new String[capacity];
        this.count   = 0;
        this.lazy    = lazy;

        if ( !lazy ) {
            this.items = new SaveItem[capacity];
        }

        // Any failure while loading is printed and leaves count at 0.
        load ( );
    }

    // serializes and writes a new item to the record store
    public final boolean add ( SaveItem item ) {

        // The store is full once count reaches the array length, and add then returns false
        // without opening the store.
        if ( this.count >= this.recordIds.length ) {
            return false;
        }

        RecordStore store = null;
        try {

            store = RecordStore.openRecordStore ( this.storeName, true );
            int  before = store.getSizeAvailable ( );
            ByteArrayOutputStream bos = new ByteArrayOutputStream ( );
            DataOutputStream dos = new DataOutputStream ( bos );
            // Record layout: the UTF name comes first, then whatever writeTo writes. readRecords
            // and get read the name back before handing the rest of the stream to SaveItem.
            dos.writeUTF ( item.name );
            item.writeTo ( dos );
            dos.close ( );
            byte[] data = bos.toByteArray ( );

            // Free space must exceed the data size strictly; with 100 bytes free, a 100-byte
            // record is refused.
            if ( before <= data.length ) {
                return false;
            }

            store.addRecord ( data, 0, data.length );
            // With no comparator, enumerateRecords gives no defined order, so the new record is
            // not necessarily at index count-1 after the rebuild.
            readRecords ( store );
            return true;
        } catch ( Exception e ) {
            e.printStackTrace ( );
        } finally {
            if ( store != null ) {
                try {
                    store.closeRecordStore ( );
                } catch ( RecordStoreException e ) {
                }
            }
        }

        return false;
    }

    // serializes and replaces the item at index in the record store
    public final boolean replace ( int index, SaveItem item ) {

        if ( index < 0 || index >= this.count ) {
            return false;
        }

        RecordStore store = null;
        try {

            store = RecordStore.openRecordStore ( this.storeName, true );
            int  before = store.getSizeAvailable ( );
            ByteArrayOutputStream bos = new ByteArrayOutputStream ( );
            DataOutputStream dos = new DataOutputStream ( bos );
            dos.writeUTF ( item.name );
            item.writeTo ( dos );
            dos.close ( );
            byte[] data = bos.toByteArray ( );

            if ( before <= data.length ) {
                return false;
            }

            // setRecord overwrites the record in place, so its record id stays the same.
            store.setRecord ( this.recordIds[index], data, 0, data.length );
            readRecords ( store );
            return true;
        } catch ( Exception e ) {
            e.printStackTrace ( );
        } finally {
            if ( store != null ) {
                try {
                    store.closeRecordStore ( );
                } catch ( RecordStoreException e ) {
                }
            }
        }

        return false;
    }

    // returns the name of the item at index
    public final String nameAt ( int index ) {
        if ( index >= 0 && index < this.count ) {
            return this.names[index];
        }
        return null;
    }

    // returns the item at index, loading from the record store if using lazy mode
    public final SaveItem get ( int index ) {

        if ( index < 0 || index >= this.count ) {
            return null;
        }

        if ( !lazy ) {
            return this.items[index];
        }

        SaveItem item = null;
        RecordStore store = null;
        byte[] record = null;
        try {
            store = RecordStore.openRecordStore ( this.storeName, true );
            record = store.getRecord ( this.recordIds[index] );
            DataInputStream dis = new DataInputStream ( new ByteArrayInputStream ( record ) );
            // The stored name is skipped, and the name cached in names[index] is passed to
            // SaveItem instead.
            dis.readUTF ( );
            item = new SaveItem ( this.names[index], dis );
            dis.close ( );
        } catch ( Exception e ) {
            e.printStackTrace ( );
        } finally {
            if ( store != null ) {
                try {
                    store.closeRecordStore ( );
                } catch ( RecordStoreException e ) {
                    e.printStackTrace ( );
                }
            }
        }

        // Any exception while reading leaves item null, so null means either a bad index or a
        // failed read.
        return item;
    }

    // opens the record store and loads all records
    private void load ( ) {
        RecordStore store = null;
        try {
            store = RecordStore.openRecordStore ( this.storeName, true );
            readRecords ( store );
        } catch ( Exception e ) {
            e.printStackTrace ( );
        } finally {
            if ( store != null ) {
                try {
                    store.closeRecordStore ( );
                } catch ( RecordStoreException e ) {
                    e.printStackTrace ( );
                }
            }
        }
    }

    // iterates all records in the store and caches their IDs and optionally deserializes items
    private final void readRecords ( RecordStore store ) throws Exception {
        // Resetting count starts the rebuild at index 0, while array slots past the new count keep
        // their old contents.
        count = 0;
        RecordEnumeration re = store.enumerateRecords ( null, null, false );
        // Records beyond the array capacity are left out of the index.
        while ( re.hasNextElement ( ) && count < this.recordIds.length ) {
            recordIds[count] = re.nextRecordId ( );
            byte[] record = store.getRecord ( this.recordIds[count] );
            // A null or empty record still takes an index and is counted, but its name and item
            // slots are not written for this pass.
            if ( record != null && record.length > 0 ) {
                DataInputStream dis = new DataInputStream ( new ByteArrayInputStream ( record ) );
                this.names[count] = dis.readUTF ( );

                if ( !lazy ) {
                    this.items[count] = new SaveItem ( this.names[count], dis );
                }

                dis.close ( );
            }
            count++;
        }
    }

}
