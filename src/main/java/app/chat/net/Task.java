/*
 * Single-method unit of work started through execute(), returning nothing.
 */
package app.chat.net;

public interface Task {

            /**
             * 处理任务
             */
            void execute();
}
