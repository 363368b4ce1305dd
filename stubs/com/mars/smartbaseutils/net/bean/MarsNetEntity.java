package com.mars.smartbaseutils.net.bean;

import java.io.Serializable;

/**
 * Stand-in for the live SDK's network entity base (the maker's, not served): the base type of
 * the request and answer bodies. Only its type is named here.
 */
public class MarsNetEntity implements Serializable {
}
