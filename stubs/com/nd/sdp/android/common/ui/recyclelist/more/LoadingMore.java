package com.nd.sdp.android.common.ui.recyclelist.more;

/**
 * Stand-in for the maker's "loading more" list item (not served): the last row while another page
 * is expected, shown by {@link LoadingMoreViewBinder}.
 */
public class LoadingMore {
}
