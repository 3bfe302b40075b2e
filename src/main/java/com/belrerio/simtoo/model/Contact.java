/*
 * Plain holder that readSimContacts fills from one phonebook row.
 */
package com.belrerio.simtoo.model;

/**
 * A SIM phonebook entry.
 */
public class Contact {
    public String name;
    public String number;
}
