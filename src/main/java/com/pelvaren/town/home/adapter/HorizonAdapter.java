package com.pelvaren.town.home.adapter;

/**
 * Declared only as a field type in HomeFragment, which never constructs or calls it.
 */
public class HorizonAdapter {
}
