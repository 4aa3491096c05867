package unnamed;

/**
 * 该类已经废弃
 */
@Deprecated()
public class DeprecatedFeedAdSource extends FeedAdSource {

}
