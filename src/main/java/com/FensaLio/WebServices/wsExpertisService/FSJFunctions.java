/*
 * Groups generic callback interfaces by the shape of the call: a no-argument function that may
 * throw, actions with zero or one argument, and one- or two-argument functions.
 */
package com.FensaLio.WebServices.wsExpertisService;

public class FSJFunctions {
    public interface IFunc<Res> {
        Res Func() throws Exception;
    }

    public interface IAction {
        void Action();
    }

    public interface IAction1<T> {
        void Action(T param);
    }

    public interface IFunc1<T, Res> {
        Res Func(T param);
    }

    public interface IFunc2<T1, T2, Res> {
        Res Func(T1 param1, T2 param2);
    }
}
