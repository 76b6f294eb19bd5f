/*
 * Gson fills the public fields by name; an absent data stays null.
 */
package app.base.http;

/**
 * The envelope of the weather API's answers: a code (0 is success), a message and the data.
 */
public class BaseResponse<T> {
    public int code;
    public String msg;
    public T data;
}
