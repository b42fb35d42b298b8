/*
 * Pins the expected results of d.g.a.c_2.a for a two-element list of strings: a four-slot array, a
 * one-slot array and a null array.
 */
package com.calroria.whoisspy;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class CollectionArrayTest {
    private final List<String> words = Arrays.asList("甲", "乙");

    @Test
    public void fillsTheGivenArrayWhenTheCollectionFits() {
        String[] array = {"x", "x", "x", "x"};
        assertSame(array, d.g.a.c_2.a(words, array));
        // Only the slot straight after the last element is expected to be nulled; the fourth slot
        // keeps its "x".
        assertArrayEquals(new String[]{"甲", "乙", null, "x"}, array);
    }

    @Test
    public void makesANewArrayOfTheSameTypeWhenItDoesNot() {
        String[] array = {"x"};
        Object[] result = d.g.a.c_2.a(words, array);
        // The expected result keeps the runtime type String[], not Object[].
        assertEquals(String[].class, result.getClass());
        assertArrayEquals(new String[]{"甲", "乙"}, result);
        // The expected result leaves the argument that was too small unchanged.
        assertArrayEquals(new String[]{"x"}, array);
    }

    @Test
    public void aNullArrayThrows() {
        assertThrows(NullPointerException.class, () -> d.g.a.c_2.a(words, null));
    }
}
