/*
 * Checks the phone and ID-card validators in StringUtils against one case per rule, and both must
 * reject null.
 */
package com.alvetec.eluxc.app.utils;

import org.junit.Test;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class StringUtilsTest {

    @Test
    public void phoneNumbersAreElevenDigitsStartingWith13To19() {
        assertTrue(StringUtils.checkTelephone("13800000001"));
        // The second digit must be 3 to 9, so 2 fails even though the length is right.
        assertFalse(StringUtils.checkTelephone("12800000001"));
        assertFalse(StringUtils.checkTelephone("1380000000"));
        assertFalse(StringUtils.checkTelephone("138000000012"));
        assertFalse(StringUtils.checkTelephone("1380000000a"));
        assertFalse(StringUtils.checkTelephone(null));
    }

    @Test
    public void idCardsNeedARealPastBirthdayAndTheirCheckDigit() {
        // Weighted 7,9,10,5,8,4,2,1,6,3,7,9,10,5,8,4,2, these 17 digits sum to 165, which leaves
        // remainder 0 mod 11, and that maps to check digit 1.
        assertTrue(StringUtils.checkIDCard("610102199001011231"));
        assertTrue(StringUtils.checkIDCard("11010519491231002X"));
        assertTrue(StringUtils.checkIDCard("11010519491231002x"));
        // 2000 is divisible by 400, so it is a leap year and 29 February is a real birthday.
        assertTrue(StringUtils.checkIDCard("110101200002290018"));
        assertFalse(StringUtils.checkIDCard("610102199001011234"));  // wrong check digit
        assertFalse(StringUtils.checkIDCard("110101199902290018"));  // no 29 Feb 1999
        assertFalse(StringUtils.checkIDCard("110101209901010017"));  // born in the future
        assertFalse(StringUtils.checkIDCard("11010118991231001X"));  // before 1900
        assertFalse(StringUtils.checkIDCard("61010219900101123"));   // 17 digits
        assertFalse(StringUtils.checkIDCard(null));
    }
}
