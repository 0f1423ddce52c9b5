package DAS;

/**
 * @describe : kept by connectDialog for queries of several clients; nothing calls it yet
 */
public class MultiClietQuery {
}
