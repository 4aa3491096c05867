package unnamed;

/** The base of DeprecatedFeedAdSource, which uses no member of it. */
public class FeedAdSource {
}
