package com.wellavel.solomon.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Date;

import org.junit.Test;

/**
 * Companies are equal by name and phones by number and type; anything else is unequal, and equal
 * companies hash alike.
 */
public class EqualityTest {

	@Test
	public void companiesAreEqualByNameAlone() {
		Company one = new Company();
		one.setName("Acme");
		Company two = new Company();
		two.setName("Acme");
		two.setCreatedAt(new Date());
		assertTrue(one.equals(two));
		assertEquals(one.hashCode(), two.hashCode());
		assertFalse(one.equals(null));
		assertFalse(one.equals("Acme"));
		assertFalse(new Company().equals(one));
	}

	@Test
	public void phonesWithoutANumberOrComparedWithOtherThingsAreUnequal() {
		Telephone phone = new Telephone();
		Telephone numbered = new Telephone();
		numbered.setNumber("555-0100");
		assertFalse(phone.equals(numbered));
		assertFalse(numbered.equals(null));
		assertFalse(numbered.equals("555-0100"));
	}
}
