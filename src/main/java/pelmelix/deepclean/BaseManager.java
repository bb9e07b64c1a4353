package pelmelix.deepclean;

public interface BaseManager
{
}
