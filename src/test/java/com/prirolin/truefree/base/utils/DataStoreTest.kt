/*
 * Robolectric tests of DataStoreManager and the top-level preference helpers, which all use one
 * preferences store. The first test round-trips each value type the manager takes, checks that
 * other types are refused and that clearData empties the store. The second checks that top-level
 * savers, retrievers, preference flows, closures and a collector read what the manager wrote, and
 * give the default for missing keys.
 */
package com.prirolin.truefree.base.utils

import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DataStoreTest {

    @Test
    fun savesAndReadsBackEveryTypeItTakes() = runBlocking {
        // Seven types: String, Set of String, Int, Long, Float, Double and Boolean. Each is saved
        // under its index, so all_0 holds the string.
        val values = listOf("text", setOf("a", "b"), 7, 8L, 1.5f, 2.25, true)
        values.forEachIndexed { i, value -> DataStoreManager.save("all_$i", value) }
        // retrieve is given a default of the stored value's own type, which defaultOf supplies;
        // the test relies on the default's type choosing how the value is read.
        values.forEachIndexed { i, value -> assertEquals(value, DataStoreManager.retrieve("all_$i", defaultOf(value))) }

        // A Char to save and a List as default are both rejected with IllegalArgumentException.
        assertThrows(IllegalArgumentException::class.java) { runBlocking { DataStoreManager.save("all_x", 'c') } }
        assertThrows(IllegalArgumentException::class.java) { DataStoreManager.retrieve("all_x", listOf(1)) }

        DataStoreManager.clearData()
        assertEquals("gone", DataStoreManager.retrieve("all_0", "gone"))
    }

    /**
     * Boolean is the only listed type left, so it falls to else.
     */
    private fun defaultOf(value: Any): Any = when (value) {
        is String -> ""
        is Set<*> -> emptySet<String>()
        is Int -> 0
        is Long -> 0L
        is Float -> 0f
        is Double -> 0.0
        else -> false
    }

    @Test
    fun topLevelSaversRetrieversAndFlowsShareTheFile() = runBlocking {
        saveBoolean("top_boolean", true)
        saveDouble("top_double", 3.5)
        DataStoreManager.saveLong("top_long", 9L)
        DataStoreManager.saveString("top_string", "s")
        DataStoreManager.saveStringSet("top_set", setOf("x"))
        DataStoreManager.saveInt("top_int", 4)
        DataStoreManager.saveFloat("top_float", 0.5f)
        assertEquals(true, DataStoreManager.retrieve("top_boolean", false))
        assertEquals(3.5, DataStoreManager.retrieve("top_double", 0.0), 0.0)
        assertEquals(9L, retrieveLong("top_long", 0L))
        assertEquals("s", retrieveString("top_string", ""))
        assertEquals(setOf("x"), retrieveStringSet("top_set", emptySet()))
        // A key never written returns the given default, here -1.
        assertEquals(-1L, retrieveLong("top_missing", -1L))

        val data = DataStoreManager.dataStore.data
        assertEquals(4, IntPreferenceFlow(data, "top_int", 0).first())
        assertEquals(0.5f, FloatPreferenceFlow(data, "top_float", 0f).first(), 0f)
        assertEquals(3.5, DoublePreferenceFlow(data, "top_double", 0.0).first(), 0.0)
        assertEquals(-2, IntPreferenceFlow(data, "top_missing", -2).first())
        // Each closure is invoked with the runBlocking scope as its receiver and returns the
        // stored value.
        assertEquals(4, DataStoreManagerRetrieveIntClosure("top_int", 0).invoke(this))
        assertEquals(0.5f, DataStoreManagerRetrieveFloatClosure("top_float", 0f).invoke(this), 0f)
        assertEquals(3.5, DataStoreManagerRetrieveDoubleClosure("top_double", 0.0).invoke(this), 0.0)
        // The collector emits into the flow builder; first() stops collecting after the first
        // value.
        assertEquals(9L, flow { data.collect(LongPreferenceCollector(this, "top_long", 0L)) }.first())
    }
}
