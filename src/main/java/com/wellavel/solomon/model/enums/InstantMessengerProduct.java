/*
 * Instant messaging networks to choose from, with OTHER as the catch-all choice.
 */
package com.wellavel.solomon.model.enums;

public enum InstantMessengerProduct {
    AIM, MSN, ICQ, JABBER, YAHOO, SKYPE, QQ, SAMETIME, GADUGADU, GOOGLETALK, OTHER;
}
