/*
 * Declares an empty package-private class with no members.
 */
package midea.woop.knock.lock.MitUtils.AdsGridServiceUtils;

class Placeholder {
}
