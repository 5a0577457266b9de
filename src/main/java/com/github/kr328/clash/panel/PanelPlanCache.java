/*
 * Keeps a process-wide map from plan id to plan that update replaces as a whole.
 */
package com.github.kr328.clash.panel;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;

public abstract class PanelPlanCache {

    /**
     * Starts empty; because update fills a new map before this volatile write, readers see either
     * the old map or the complete new one.
     */
    public static volatile Map<Integer, PanelPlan> plansById = MapsKt.emptyMap();

    public static void update(List plans) {
        // Sizes the map for the list size (10 if it is not a Collection), with a floor of 16, so
        // filling does not resize it.
        int mapCapacity = MapsKt.mapCapacity(CollectionsKt.collectionSizeOrDefault(plans, 10));
        if (mapCapacity < 16) {
            mapCapacity = 16;
        }
        LinkedHashMap linkedHashMap = new LinkedHashMap(mapCapacity);
        Iterator it = plans.iterator();
        while (it.hasNext()) {
            Object next = it.next();
            // A later plan with a repeated id replaces the earlier value but keeps the earlier
            // insertion position.
            linkedHashMap.put(((PanelPlan) next).id, next);
        }

        plansById = linkedHashMap;
    }
}
