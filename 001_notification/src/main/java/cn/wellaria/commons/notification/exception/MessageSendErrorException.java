/*
 * Checked exception carrying a message that describes a failed send.
 */
package cn.wellaria.commons.notification.exception;

public class MessageSendErrorException extends Exception {

    public MessageSendErrorException(String message){
        super(message);
    }

}
