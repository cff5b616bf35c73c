/*
 * Writes SosContact objects to the store in two chained native calls. The first call carries the
 * four string fields, and the second carries number_type, activated and the entity id, then
 * returns the id that put stores back on the object. Property ids are read once from SosContact_,
 * and Factory lets SosContact_ create this cursor for each transaction.
 */
package com.pelveria.xtjd.entity;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

@SuppressWarnings("unused")
public final class SosContactCursor extends Cursor<SosContact> {
    private final static SosContact_.SosContactIdGetter ID_GETTER = SosContact_.__ID_GETTER;

    private final static int __ID_name = SosContact_.name.id;
    private final static int __ID_phone = SosContact_.phone.id;
    private final static int __ID_cardid = SosContact_.cardid.id;
    private final static int __ID_memo = SosContact_.memo.id;
    private final static int __ID_number_type = SosContact_.number_type.id;
    private final static int __ID_activated = SosContact_.activated.id;

    public SosContactCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, SosContact_.__INSTANCE, boxStore);
    }

    @Override
    public long getId(SosContact entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public long put(SosContact entity) {
        String name = entity.name;
        // A null string is sent with property id 0 in place of its real id; phone, cardid and memo
        // follow the same pattern.
        int __id2 = name != null ? __ID_name : 0;
        String phone = entity.phone;
        int __id3 = phone != null ? __ID_phone : 0;
        String cardid = entity.cardid;
        int __id4 = cardid != null ? __ID_cardid : 0;
        String memo = entity.memo;
        int __id5 = memo != null ? __ID_memo : 0;

        // This call starts the put with PUT_FLAG_FIRST and entity id 0, and the next call ends it
        // with PUT_FLAG_COMPLETE, so the two must stay in this order.
        collect400000(cursor, 0, PUT_FLAG_FIRST, __id2, name, __id3, phone, __id4, cardid, __id5, memo);
        // The boolean is passed as 1 or 0 and the unused slots are zeros. entity.id is passed in,
        // and the id that comes back is written onto the entity so that a later put of the same
        // object reuses it.
        long __assignedId = collect004000(cursor, entity.id, PUT_FLAG_COMPLETE, __ID_number_type, entity.number_type,__ID_activated, entity.activated ? 1 : 0, 0, 0, 0, 0);
        entity.id = __assignedId;
        return __assignedId;
    }

    static final class Factory implements CursorFactory<SosContact> {
        @Override
        public Cursor<SosContact> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new SosContactCursor(tx, cursor, boxStore);
        }
    }
}
