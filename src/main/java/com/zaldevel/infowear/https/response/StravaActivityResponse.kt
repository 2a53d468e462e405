/*
 * Makes a list of Strava activity items that can be used directly as a response type.
 */
package com.zaldevel.infowear.https.response

class StravaActivityResponse: ArrayList<StravaActivityResponseItem>(){
    /**
     * Each override below only delegates to ArrayList, so it behaves like a plain ArrayList of
     * items.
     */
    override fun contains(element: StravaActivityResponseItem) = super.contains(element)
    override val size: Int get() = super.size
    override fun indexOf(element: StravaActivityResponseItem) = super.indexOf(element)
    override fun lastIndexOf(element: StravaActivityResponseItem) = super.lastIndexOf(element)
    /**
     * remove gives true only when an equal item was found, while removeAt shifts later items left.
     */
    override fun remove(element: StravaActivityResponseItem) = super.remove(element)
    override fun removeAt(index: Int) = super.removeAt(index)
}
