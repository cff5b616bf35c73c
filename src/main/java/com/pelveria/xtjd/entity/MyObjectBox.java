/*
 * Builds the ObjectBox store setup for four entity types, Contact, Group, Message and SosContact.
 * builder() creates a BoxStoreBuilder from a serialized model and registers each entity's info
 * object. getModel() assembles that model by running one method per entity against a shared
 * ModelBuilder. Each of those methods opens an entity, sets its id and last property id, adds
 * properties as a name, a type code and an id/uid pair, and then closes it with entityDone, so
 * those calls must keep that order. The ids here must equal the ids that each entity's info class
 * declares, as in SosContact_.
 */
package com.pelveria.xtjd.entity;

import io.objectbox.BoxStoreBuilder;
import io.objectbox.ModelBuilder;

/**
 * A starting point to access ObjectBox.
 */
public class MyObjectBox {
    /**
     * The returned object is still a builder, not an open store; it already carries the model
     * bytes and all four entity info objects.
     */
    public static BoxStoreBuilder builder() {
        BoxStoreBuilder builder = new BoxStoreBuilder(getModel());
        builder.entity(Contact_.__INSTANCE);
        builder.entity(Group_.__INSTANCE);
        builder.entity(Message_.__INSTANCE);
        builder.entity(SosContact_.__INSTANCE);
        return builder;
    }

    private static byte[] getModel() {
        ModelBuilder modelBuilder = new ModelBuilder();
        // The last entity id is 4, the same id and uid that buildEntitySosContact gives SosContact
        // and that SosContact_ declares as __ENTITY_ID.
        modelBuilder.lastEntityId(4, 7404496775404078894L);
        // Both are zero because no entity below declares an index or a relation.
        modelBuilder.lastIndexId(0, 0L);
        modelBuilder.lastRelationId(0, 0L);
        buildEntityContact(modelBuilder);
        buildEntityGroup(modelBuilder);
        buildEntityMessage(modelBuilder);
        buildEntitySosContact(modelBuilder);
        return modelBuilder.build();
    }

    private static void buildEntityContact(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("Contact");
        // The last property id is 8, while the properties below use ids 1–5, 7 and 8; no property
        // here carries id 6.
        entityBuilder.id(1, 6887441729287919710L).lastPropertyId(8, 3028797959385904668L);
        entityBuilder.flags(1);
        entityBuilder.property("id", 6).id(1, 32235344541319443L).flags(1);
        entityBuilder.property("name", 9).id(2, 2286176414125754992L);
        entityBuilder.property("phone", 9).id(3, 7706051599586829174L);
        entityBuilder.property("cardid", 9).id(4, 5084736449242134662L);
        entityBuilder.property("memo", 9).id(5, 3663065871152680215L);
        // group_id holds id 8, the value given as lastPropertyId above, yet it is declared before
        // number_type (id 7), so declaration order does not follow id order.
        entityBuilder.property("group_id", 6).id(8, 3028797959385904668L);
        entityBuilder.property("number_type", 5).id(7, 469475494331206662L);
        entityBuilder.entityDone();
    }

    private static void buildEntityGroup(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("Group");
        entityBuilder.id(3, 1194911552389502530L).lastPropertyId(2, 6323044421923679990L);
        entityBuilder.flags(1);
        entityBuilder.property("id", 6).id(1, 8870811932768156907L).flags(1);
        entityBuilder.property("groupName", 9).id(2, 6323044421923679990L);
        entityBuilder.entityDone();
    }

    private static void buildEntityMessage(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("Message");
        // The last property id 12 belongs to isSend; ids 2, 3, 6, 10 and 11 are not assigned to
        // any property listed here.
        entityBuilder.id(2, 634308852478284759L).lastPropertyId(12, 7181583191370813595L);
        entityBuilder.flags(1);
        entityBuilder.property("id", 6).id(1, 9053120132165554326L).flags(1);
        entityBuilder.property("owner", 9).id(8, 5479266117573021837L);
        entityBuilder.property("opposite", 9).id(9, 5134775619186283337L);
        entityBuilder.property("content", 9).id(4, 3443895078175692821L);
        entityBuilder.property("timestamp", 6).id(5, 1727609440241535867L);
        entityBuilder.property("isSend", 1).id(12, 7181583191370813595L);
        entityBuilder.property("isReceived", 1).id(7, 2253371847417352810L);
        entityBuilder.entityDone();
    }

    private static void buildEntitySosContact(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("SosContact");
        // SosContact uses ids 1 to 7 with no gaps, ending at activated (7), and each id matches
        // the second id argument of the same-named Property in SosContact_.
        entityBuilder.id(4, 7404496775404078894L).lastPropertyId(7, 8836940391963794156L);
        entityBuilder.flags(1);
        entityBuilder.property("id", 6).id(1, 1789655408698354396L).flags(1);
        entityBuilder.property("name", 9).id(2, 3973195023706869835L);
        entityBuilder.property("phone", 9).id(3, 4473757904359308159L);
        entityBuilder.property("cardid", 9).id(4, 2639688160910504241L);
        entityBuilder.property("memo", 9).id(5, 2582365325211846292L);
        entityBuilder.property("number_type", 5).id(6, 2926320033625614310L);
        entityBuilder.property("activated", 1).id(7, 8836940391963794156L);
        entityBuilder.entityDone();
    }

}
