/*
 * Declares a sink that accepts messages and can be flushed and closed.
 */
package dispatch;

public abstract interface Sink
{
  public abstract void add(Message message);
  
  public abstract void flush();
  
  public abstract void close();
}
