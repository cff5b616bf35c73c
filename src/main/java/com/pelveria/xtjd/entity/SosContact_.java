/*
 * Describes the SosContact entity to ObjectBox through static fields tied to one shared
 * __INSTANCE: its names, its class, its entity id 4, a cursor factory, an id getter and one
 * Property per field. The interface getters just return those fields. MyObjectBox registers
 * __INSTANCE, and SosContactCursor reads its property ids and id getter from here.
 */
package com.pelveria.xtjd.entity;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

public final class SosContact_ implements EntityInfo<SosContact> {

    public static final String __DB_NAME = "SosContact";

    public static final int __ENTITY_ID = 4;

    public static final String __ENTITY_NAME = "SosContact";

    public static final Class<SosContact> __ENTITY_CLASS = SosContact.class;

    public static final CursorFactory<SosContact> __CURSOR_FACTORY = new SosContactCursor.Factory();
    
    @Internal
    static final SosContactIdGetter __ID_GETTER = new SosContactIdGetter();

    /**
     * The Property fields below must stay after this line, because each one is built with
     * __INSTANCE and Java runs static initializers in textual order.
     */
    public final static SosContact_ __INSTANCE = new SosContact_();

    /**
     * The first number matches the property's position in __ALL_PROPERTIES (0 to 6). The second is
     * its property id (1 to 7), which must equal the id given for the same name in
     * MyObjectBox.buildEntitySosContact.
     */
    public final static Property<SosContact> id = new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");
    public final static Property<SosContact> name = new Property<>(__INSTANCE, 1, 2, String.class, "name");
    public final static Property<SosContact> phone = new Property<>(__INSTANCE, 2, 3, String.class, "phone");
    public final static Property<SosContact> cardid = new Property<>(__INSTANCE, 3, 4, String.class, "cardid");
    public final static Property<SosContact> memo = new Property<>(__INSTANCE, 4, 5, String.class, "memo");
    public final static Property<SosContact> number_type = new Property<>(__INSTANCE, 5, 6, int.class, "number_type");
    public final static Property<SosContact> activated = new Property<>(__INSTANCE, 6, 7, boolean.class, "activated");

    @SuppressWarnings("unchecked")
    public final static Property<SosContact>[] __ALL_PROPERTIES = new Property[]{
            id,
            name,
            phone,
            cardid,
            memo,
            number_type,
            activated
    };
    
    public final static Property<SosContact> __ID_PROPERTY = id;

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }

    @Override
    public Class<SosContact> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public Property<SosContact>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }
    
    @Override
    public Property<SosContact> getIdProperty() {
        return __ID_PROPERTY;
    }
    
    @Override
    public IdGetter<SosContact> getIdGetter() {
        return __ID_GETTER;
    }
    
    @Override
    public CursorFactory<SosContact> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    @Internal
    static final class SosContactIdGetter implements IdGetter<SosContact> {
        @Override
        public long getId(SosContact object) {
            return object.id;
        }
    }

}
