package com.obladex.fragment;

/**
 * Type of BusinessListFragment's dataHelper field, which the fragment declares but never sets or
 * reads; it has no members.
 */
class TicketDataHelper {
}
