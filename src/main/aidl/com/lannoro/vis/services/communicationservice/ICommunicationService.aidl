package com.lannoro.vis.services.communicationservice;

import com.lannoro.vis.services.communicationservice.AidlCommandReceiver;
import com.lannoro.vis.services.communicationservice.IResponseResult;

interface ICommunicationService {
    void registCommandReceiver(String packName, AidlCommandReceiver receiver);
    String getEagvisClients();
    String request(String ipAddress, String command, IResponseResult result);
}
